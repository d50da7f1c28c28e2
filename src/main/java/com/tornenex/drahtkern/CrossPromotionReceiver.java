/*
 * Registered by setupAppStore, it answers the cross-promotion notification by posting a
 * StartPromotionRunnable to the UI thread and ignores the user info.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class CrossPromotionReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	CrossPromotionReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		activity.runOnUiThread(new StartPromotionRunnable(this));
	}
}
