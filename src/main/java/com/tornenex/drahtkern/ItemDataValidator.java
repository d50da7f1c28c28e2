/*
 * Runs on the render thread and writes the result of an Amazon item data request to the engine
 * console. It prints any unavailable SKUs, then the title, type, SKU, price and description of
 * each returned item, or a failure line.
 */
package com.tornenex.drahtkern;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;

import java.util.Map;

class ItemDataValidator implements Runnable {
	private final ItemDataResponse response;
	final AmazonPurchaseObserver observer;
	
	ItemDataValidator(AmazonPurchaseObserver observer, ItemDataResponse response) {
		this.observer = observer;
		this.response = response;
	}

	@Override
	public void run()
	{
		String logtag = "TransactionManager validation:";
		// The header line is printed for every status, before the switch.
		DrahtkernEngine.consoleWriteLine(logtag);
		
		switch (response.getItemDataRequestStatus()) 
		{
		// This case has no break, so after listing the unavailable SKUs it continues into
		// SUCCESSFUL and prints the item data as well.
		case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
			// Skus that you can not purchased will be here.
			for (String s : response.getUnavailableSkus()) {
				DrahtkernEngine.consoleWriteLine("...Unavailable SKU:" + s);
			}
			// purchasable skus follow
		case SUCCESSFUL:
			Map<String, Item> items = response.getItemData();
			for (String key : items.keySet()) {
				Item i = items.get(key);
				/*
				 * Get all relevant metadata for the requested items
				 */
				DrahtkernEngine.consoleWriteLine(String.format("...Item: %s\n Type: %s\n SKU: %s\n  Price: %s\n Description: %s\n",
											             i.getTitle(), i.getItemType(), i.getSku(), i.getPrice(), i.getDescription()));
			}
			break;
		case FAILED:
			DrahtkernEngine.consoleWriteLine("...ItemDataRequestStatus: FAILED");
			break;
		}
	}
}
