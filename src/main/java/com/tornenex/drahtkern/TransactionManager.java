package com.tornenex.drahtkern;

/**
 * Base of the store managers: the engine's billing calls reach them through TransactionHost.
 */
public abstract class TransactionManager {
	final DrahtkernActivity activity;
	/**
	 * Starts false; TransactionHost reports it through isTransactionManagerAvailable.
	 */
	boolean available = false;

	protected TransactionManager(TransactionHost host, DrahtkernActivity activity) {
		this.activity = activity;
	}

	abstract boolean isEnabled();

	abstract void initialize();

	abstract void release();

	abstract int checkEntitlement(String sku);

	abstract void requestPurchase(String sku);

	abstract void restore();

	/**
	 * Reports a purchase outcome to the engine; a non-null error fails it and is shown to the player.
	 */
	void setPurchaseState(String sku, String error) {
		// The engine is told of success exactly when error is null; the message is shown
		// afterwards.
		DrahtkernEngine.billingTransactionStateChanged(sku, error == null);
		if (error != null) {
			DrahtkernEngine.displayGameAlertCenterMessage(error);
		}
	}
}
