/*
 * Answers the like-app notification by building a prompt with the app title in HTML bold. It
 * passes that prompt and the Facebook page ID engine variable to a FacebookShareRunnable on the UI
 * thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class LikeAppReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	LikeAppReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		String appname = DrahtkernEngine.getVariableValue("sys_appTitle");
		String pageID = DrahtkernEngine.getVariableValue("sys_appLikePageFacebookID");
		// If the title is null, string concatenation writes it as the text "null".
		String text = "Press the 'Like' button to share <b>" + appname + "</b> with your Facebook friends! If you are not logged in already you will be redirected to the Facebook login page.";
		activity.runOnUiThread(new FacebookShareRunnable(this, pageID, text));
	}
}
