/*
 * Handles the Facebook-share notification registered in registerSocialReceivers by passing the
 * message text to an ExternalLaunchRunnable on the UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class FacebookShareReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	FacebookShareReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// A missing user info map or message entry drops the notification without posting
		// anything.
		if(userInfo == null || userInfo.get("kAppNotificationShareOnFacebookKeyMessage") == null)
			return;
		String fmessage = (String)userInfo.get("kAppNotificationShareOnFacebookKeyMessage");
		activity.runOnUiThread(new ExternalLaunchRunnable(this, fmessage));
	}
}
