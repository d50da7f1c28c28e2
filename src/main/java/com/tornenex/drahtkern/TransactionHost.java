package com.tornenex.drahtkern;

/**
 * Answers the engine's billing calls through the manager of the activity's app store (2 Amazon,
 * 3 Google Play); other stores have none, so billing stays unsupported there.
 */
public class TransactionHost {
	final DrahtkernActivity activity;
	TransactionManager manager = null;

	TransactionHost(DrahtkernActivity activity) {
		this.activity = activity;
		// The manager is chosen and initialised once, at construction; the store type is not read
		// again.
		if (activity.getAppStoreType() == 2) {
			manager = new AmazonTransactionManager(this, activity);
		} else if (activity.getAppStoreType() == 3) {
			manager = new GooglePlayTransactionManager(this, activity);
		}
		if (manager != null) {
			manager.initialize();
		}
	}

	boolean isBillingSupported() {
		return manager != null && manager.isEnabled();
	}

	int getPurchasedCount(String sku) {
		// Without a manager, every SKU counts as zero purchases.
		return manager == null ? 0 : manager.checkEntitlement(sku);
	}

	void purchase(String sku) {
		if (manager != null) {
			manager.requestPurchase(sku);
		}
	}

	void restoreTransactions() {
		if (manager != null) {
			manager.restore();
		}
	}

	boolean isTransactionManagerAvailable() {
		return manager != null && manager.available;
	}

	void destroy() {
		if (manager != null) {
			manager.release();
			// Cleared so that later calls behave as on an unsupported store and release runs only
			// once.
			manager = null;
		}
	}
}
