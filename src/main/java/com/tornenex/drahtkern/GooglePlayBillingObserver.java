/*
 * Overrides callbacks of its superclass and forwards their results to a
 * GooglePlayTransactionManager. a(boolean) copies its flag into the manager's available field, and
 * a(String, d) reports each product state change.
 */
package com.tornenex.drahtkern;

import android.app.Activity;

class GooglePlayBillingObserver extends net.robotmedia.billing.helper.b
{
	final GooglePlayTransactionManager transactionManager;
	
	GooglePlayBillingObserver(GooglePlayTransactionManager owner, Activity activity) {
		super(activity);
		this.transactionManager = owner;
	}

	@Override
	public void a(boolean supported) {
		transactionManager.available = supported;
	}

	@Override
	public void b(boolean purchasesLoaded) {
	}

	@Override
	public void a(String productId, net.robotmedia.billing.a.d state) {
		
		DrahtkernApp.logDebug("GooglePlayStoreTransactionManager.onPurchaseStateChanged="+productId+" state="+state);
		String error = null;
		// Any state other than PURCHASED becomes the error text through toString(); PURCHASED
		// leaves it null, the same success convention the Amazon path uses.
		if (state != net.robotmedia.billing.a.d.PURCHASED) {
			error = state.toString();
		}
		
		transactionManager.setPurchaseState(productId, error);

	}

	@Override
	public void a(String productId, net.robotmedia.billing.k response) {
		DrahtkernApp.logDebug("GooglePlayStoreTransactionManager.onRequestPurchaseResponse="+productId+" response="+response);
	}
}
