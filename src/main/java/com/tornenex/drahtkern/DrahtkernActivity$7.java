package com.tornenex.drahtkern;

import java.util.HashMap;

class DrahtkernActivity$7 extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	DrahtkernActivity$7(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// Needs userInfo with the URL key; a null map or missing key throws.
		String url = ((String)userInfo.get("kAppNotificationOpenExternalUrlKeyURL")).toString();
		activity.runOnUiThread(new OpenUrlRunnable(this, url));
	}
}
