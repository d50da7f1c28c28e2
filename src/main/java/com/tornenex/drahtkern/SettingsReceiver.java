/*
 * Registered by setupAppStore, it posts an OpenPreferencesRunnable to the UI thread on the
 * settings notification and ignores the user info.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class SettingsReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	SettingsReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		activity.runOnUiThread(new OpenPreferencesRunnable(this));
	}
}
