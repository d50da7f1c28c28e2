/*
 * DrahtkernActivity.setupAppStore registers this for the buy-full-version notification. It reads
 * the purchase URL, app title and app URL from engine variables each time the notification
 * arrives, then opens them through a LinkOpenRunnable on the UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class BuyFullVersionReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	BuyFullVersionReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		String url = DrahtkernEngine.getVariableValue("sys_appBuyFullVersionURL");
		String title = DrahtkernEngine.getVariableValue("sys_appTitle");
		String developer = DrahtkernEngine.getVariableValue("sys_appURL");
		activity.runOnUiThread(new LinkOpenRunnable(this, url, title, developer));
	}
}
