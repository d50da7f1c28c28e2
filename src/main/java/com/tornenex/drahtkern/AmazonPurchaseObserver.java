/*
 * Turns Amazon in-app purchasing callbacks into updates on one AmazonTransactionManager, reading
 * and writing its package fields directly. A successful user-id response stores the id and asks
 * for purchase updates from the persisted offset; a failed one clears both. Item data and
 * purchase-update responses are wrapped in ItemDataValidator and PurchaseUpdatesHandler and run on
 * the activity's render thread. Purchase responses are handled here, reporting through
 * setPurchaseState and recording entitlements.
 */
package com.tornenex.drahtkern;

import android.content.Context;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;

public class AmazonPurchaseObserver extends BasePurchasingObserver {
	final AmazonTransactionManager transactionManager;
	
	public AmazonPurchaseObserver(AmazonTransactionManager transactionManager, Context context) {
		super(context);
		this.transactionManager = transactionManager;
	}
	
	@Override
	public void onSdkAvailable(boolean sandboxMode) 
	{
		DrahtkernApp.logDebug("onSdkAvailable: sandbox="+sandboxMode);
		transactionManager.sandbox = !sandboxMode;
		transactionManager.available = true;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse groupUserIdResponse)
	{
		DrahtkernApp.logDebug("onGetUserIdResponse:" + groupUserIdResponse);
		if (groupUserIdResponse.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
			transactionManager.userId = groupUserIdResponse.getUserId();					
			// The offset comes from preferences, so after restore() has cleared it this request
			// starts at Offset.BEGINNING and replays every receipt.
			PurchasingManager.initiatePurchaseUpdatesRequest(transactionManager.getPurchaseOffset());
		} else {
			// Clearing the stored offset makes the next successful user-id response request
			// updates from the beginning.
			transactionManager.setPurchaseOffset(null);
			transactionManager.userId = null;
		}
	}

	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) 
	{
		// bounce back to render thread
		DrahtkernApp.logDebug("onItemDataResponse: response=" + itemDataResponse);
		transactionManager.activity.runOnRenderThread(new ItemDataValidator(this, itemDataResponse));
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) 
	{
		DrahtkernApp.logDebug("onPurchaseResponse: response=" + purchaseResponse);
		
		switch (purchaseResponse.getPurchaseRequestStatus()) 
		{
		case ALREADY_ENTITLED:
			// ALREADY_ENTITLED with a receipt has no break and falls through to SUCCESSFUL, so it
			// is recorded as a normal purchase; only the case without a receipt reports an error.
			if (purchaseResponse.getReceipt() == null) {
				transactionManager.setPurchaseState("", "You have already bought this item. Please restore your previous purchase.");
				break;
			}
		case SUCCESSFUL:
			Receipt receipt = purchaseResponse.getReceipt();
			// A null error means success; the failure cases pass an empty sku with a message
			// instead.
			transactionManager.setPurchaseState(receipt.getSku(), null);
			transactionManager.addEntitlement(receipt.getSku());
			break;
		case INVALID_SKU:
			transactionManager.setPurchaseState("", "Invalid SKU.");
			break;
		default:
			transactionManager.setPurchaseState("", "Amazon Store error.");
			break;
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdateResponse) 
	{
		DrahtkernApp.logDebug("onPurchaseUpdatesResponse: response=" + purchaseUpdateResponse);

		transactionManager.activity.runOnRenderThread(new PurchaseUpdatesHandler(this, purchaseUpdateResponse));
	}

}
