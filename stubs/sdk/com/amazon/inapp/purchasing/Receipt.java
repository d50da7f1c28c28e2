package com.amazon.inapp.purchasing;

/* Stand-in for Amazon's in-app purchasing SDK: the receipt of one bought sku. */
public final class Receipt {
	private final String sku;
	private final Item.ItemType itemType;

	public Receipt(String sku, Item.ItemType itemType) {
		this.sku = sku;
		this.itemType = itemType;
	}

	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return itemType;
	}
}
