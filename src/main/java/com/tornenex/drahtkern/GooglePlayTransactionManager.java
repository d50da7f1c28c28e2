/*
 * Google Play backend for TransactionManager that is switched on only when the app's manifest
 * meta-data carries a license key. initialize() checks for that key, then creates a
 * GooglePlayBillingObserver and passes it, this object and the activity to static a_2 calls.
 * requestPurchase, restore and checkEntitlement each delegate straight to a_2.
 */
package com.tornenex.drahtkern;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.robotmedia.billing.a_2;
import net.robotmedia.billing.c_2;

public class GooglePlayTransactionManager extends TransactionManager implements c_2 {
	protected net.robotmedia.billing.helper.b billingHelper;
	final TransactionHost host;
	
	protected GooglePlayTransactionManager(TransactionHost host, DrahtkernActivity activity){
		super(host, activity);
		this.host = host;
	}

	@Override
	public void initialize() {
		// Without a usable key nothing is set up, and billingHelper stays null.
		if (isEnabled())
		{
			billingHelper = new GooglePlayBillingObserver(this, this.activity);
			a_2.a(billingHelper);
			a_2.a(this);   
	        a_2.a(activity);
			a_2.b(activity);
			if (billingHelper.b() == false) {
				// restore purchases, same call as restore()
				a_2.c(activity);
			}
		}
	}
	
	@Override
	public void release() {
		// cleanup
		a_2.b(billingHelper);
		a_2.a((c_2)null);
	}

	@Override
	public byte[] e() 
	{
		// Placeholder salt; replace with the app's own value.
		return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	@Override
	public String f()
	{
		String keyString = "";
		try {
		    // Any exception here, including a NullPointerException when the application has no
		    // meta-data bundle, is caught below and yields an empty key.
		    ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		    Bundle bundle = ai.metaData;
		    keyString = bundle.getString("googleLicenseKey");
		    if (keyString == null)
		    {
		    	// googleLicenseKey wins; playStoreLicenseKey is read only when the first is
		    	// absent.
		    	keyString = bundle.getString("playStoreLicenseKey");
		    }
		} catch (Exception e) {
		    DrahtkernApp.logError("Failed to load meta-data, NameNotFound: " + e.getMessage());
		    keyString = "";
		}
		return keyString;
	}

	@Override
	public boolean isEnabled()
	{
		// Reads the package meta-data again on every call.
		String key = f();
		// Null, empty, or the fixed marker string compared ignoring case all count as no key.
		if (key == null || key.length()==0 || key.equalsIgnoreCase("*** GOOGLE PLAY KEY HERE ***")) {
			DrahtkernApp.logError("Warning Google licensekey not present, GooglePlayStoreTransactionManager is disabled");
			return false;
		}

		return true;
	}

	@Override
	void requestPurchase(String sku) {
		a_2.a(activity, sku, true, null);
	}

	@Override
	void restore() {
		a_2.c(activity);
	}

	@Override
	int checkEntitlement(String sku) {
		return a_2.a(activity, sku);
	}

}
