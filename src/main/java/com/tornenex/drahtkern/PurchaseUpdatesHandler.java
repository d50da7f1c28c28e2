package com.tornenex.drahtkern;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

/**
 * Applies one page of Amazon purchase updates on the render thread. Any non-SUCCESSFUL status
 * leaves entitlements and the offset untouched.
 */
class PurchaseUpdatesHandler implements Runnable {
	private final PurchaseUpdatesResponse response;
	final AmazonPurchaseObserver observer;
	
	PurchaseUpdatesHandler(AmazonPurchaseObserver observer, PurchaseUpdatesResponse response) {
		this.observer = observer;
		this.response = response;
	}

	@Override
	public void run() {
		switch (response.getPurchaseUpdatesRequestStatus()) {
		case SUCCESSFUL:
			
			/*
			 * Revoke entitlements for any skus that have been canceled
			 */
			for (String sku : response.getRevokedSkus())
			{
				DrahtkernApp.logDebug("Revoked Sku:" + sku);
				// Revocations are applied before receipts, so a SKU that is both revoked and
				// received in one page ends up entitled.
				observer.transactionManager.removeEntitlement(sku);
			}

			/*
			 *  Add or renew entitlements based on the verified receipts
			 */
			for (Receipt receipt : response.getReceipts())
			{
				// Every receipt is reported as a success, but only ENTITLED items are stored.
				// Consumables and subscriptions are not persisted here.
				observer.transactionManager.setPurchaseState(receipt.getSku(), null);
				switch (receipt.getItemType()) 
				{
				case ENTITLED:
					observer.transactionManager.addEntitlement(receipt.getSku());
					break;
				case CONSUMABLE:
					break;
				case SUBSCRIPTION:
					break;
				}
			}
				
			/* Set the offset received in the previous call to getPurchaseUpdates for the next call.
		     * * Calling the method with the offset can ensure you avoid receiving receipts you've 
		     * *already processed.
		     * */
			Offset offset = response.getOffset();
			
			// Persist this for app-restarts
			observer.transactionManager.setPurchaseOffset(offset);
		
			/* If more updates are available, you can repeat the process using the new offset. */
			if (response.isMore())
			{
				// The offset is saved before the next page is requested, so a restart resumes
				// after this page instead of repeating it.
				DrahtkernApp.logDebug("Initiating Another Purchase Updates with offset: " + offset.toString());
				PurchasingManager.initiatePurchaseUpdatesRequest(offset);
			}
		}
	}
}
