/*
 * Handles the Twitter-share notification registered in registerSocialReceivers by passing the
 * message text to a TwitterShareRunnable on the UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class TwitterShareReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	TwitterShareReceiver(final DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// Without a user info map or a message entry, nothing is posted.
		if(userInfo != null && userInfo.get("kAppNotificationShareOnTwitterKeyMessage") != null)
		{
			String fmessage = (String)userInfo.get("kAppNotificationShareOnTwitterKeyMessage");
			activity.runOnUiThread(new TwitterShareRunnable(this, fmessage));
		}
	}
}
