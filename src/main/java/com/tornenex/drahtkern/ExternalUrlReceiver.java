/*
 * Registered by setupAppStore, it opens the URL from the notification's user info through an
 * OpenUrlRunnable on the UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class ExternalUrlReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	ExternalUrlReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// toString accepts any value type, but the URL entry must be present.
		String url = userInfo.get("kAppNotificationOpenExternalUrlKeyURL").toString();
		activity.runOnUiThread(new OpenUrlRunnable(this, url));
	}
}
