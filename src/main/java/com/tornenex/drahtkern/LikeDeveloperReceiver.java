/*
 * Answers the like-developer notification by putting the developer name engine variable, in HTML
 * bold, into a prompt for a FacebookPromotionRunnable on the UI thread; unlike the like-app
 * receiver, it reads no page ID.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class LikeDeveloperReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	LikeDeveloperReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		String devname = DrahtkernEngine.getVariableValue("sys_appDeveloper");
		String text = "Press the 'Like' button to share <b>" + devname + "</b> with your Facebook friends! If you are not logged in already you will be redirected to the Facebook login page.";
		activity.runOnUiThread(new FacebookPromotionRunnable(this, text));
	}
}
