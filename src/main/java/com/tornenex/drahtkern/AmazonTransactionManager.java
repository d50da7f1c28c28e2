/*
 * Amazon store backend for TransactionManager that keeps its state in a private SharedPreferences
 * file: the purchase-updates offset as a string and the owned SKUs as a string set. initialize()
 * registers an AmazonPurchaseObserver and asks for the user id. The observer's reply then drives
 * purchase updates, which call addEntitlement, removeEntitlement and setPurchaseOffset.
 * checkEntitlement answers from the stored set alone.
 */
package com.tornenex.drahtkern;

import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.HashSet;
import java.util.Set;

public class AmazonTransactionManager extends TransactionManager {
	boolean sandbox = false;
	String userId = null;
	protected AmazonPurchaseObserver observer;
	
	protected final SharedPreferences preferences;
	final TransactionHost host;
	
	private final String offsetKey="purchase_offset";
	private final String entitlementsKey="entitlements";

	protected AmazonTransactionManager(TransactionHost host, DrahtkernActivity activity){
		super(host, activity);
		this.host = host;
		preferences = activity.getSharedPreferences("kAmazonTransactionManagerPreferencesKey", 0);
	}

	@Override
	boolean isEnabled() {
		return true;	
	}
	
	Offset getPurchaseOffset() {
		String offset = preferences.getString(offsetKey, "");
		// An empty stored string, including the default when nothing was ever written, maps to
		// Offset.BEGINNING.
		return offset.length() == 0 ? Offset.BEGINNING : Offset.fromString(offset);
	}
	
	void setPurchaseOffset(Offset offset) {
		SharedPreferences.Editor e = preferences.edit();
		// Null is stored as an empty string so the next read returns Offset.BEGINNING; commit()
		// writes synchronously.
		e.putString(offsetKey, offset == null ? "" : offset.toString());
		e.commit();
	}
	
	Set getEntitlements() {
		// Reads the same key as entitlementsKey and yields an empty set when nothing is stored.
		return preferences.getStringSet("entitlements", new HashSet());
	}
	
	void removeEntitlement(String sku) {
		// Copies the stored set, because the set SharedPreferences returns must not be modified;
		// removing an absent sku is a logged no-op.
		Set<String> entitlements = new HashSet<String>(getEntitlements());
		if (entitlements.contains(sku) == false) {
			DrahtkernApp.logDebug("removePurchasedEntitlement: already removed " + sku);
			return;
		}
		
		entitlements.remove(sku);
		
		SharedPreferences.Editor e = preferences.edit();
		e.putStringSet(entitlementsKey, entitlements);
		e.commit();
		
		DrahtkernApp.logDebug("removePurchasedEntitlement: removed " + sku + " now contains " + entitlements.size() + " items");
	}
	
	void addEntitlement(String sku) {
		// Same copy-then-write pattern as removeEntitlement; adding a sku already present only
		// logs.
		Set<String> entitlements = new HashSet<String>(getEntitlements());
		if (entitlements.contains(sku)) {
			DrahtkernApp.logDebug("addPurchasedEntitlement: already bought " + sku);
			return;
		}
		
		entitlements.add(sku);
		
		SharedPreferences.Editor e = preferences.edit();
		e.putStringSet(entitlementsKey, entitlements);
		e.commit();
		
		DrahtkernApp.logDebug("addPurchasedEntitlement: added " + sku + " now contains " + entitlements.size() + " items");
	}

	@Override
	void initialize() {
		observer = new AmazonPurchaseObserver(this, activity);
		PurchasingManager.registerObserver(observer);
		PurchasingManager.initiateGetUserIdRequest();
	}

	@Override
	void release() {
		// not used at the moment
	}

	@Override
	int checkEntitlement(String sku) {
		return getEntitlements().contains(sku) ? 1 : 0;
	}

	@Override
	void requestPurchase(String sku) {
		PurchasingManager.initiatePurchaseRequest(sku);
	}

	@Override
	void restore() {
		// Clears the offset before the user-id request so the purchase-updates request that
		// follows begins at Offset.BEGINNING.
		setPurchaseOffset(null);
		PurchasingManager.initiateGetUserIdRequest();
	}

}
