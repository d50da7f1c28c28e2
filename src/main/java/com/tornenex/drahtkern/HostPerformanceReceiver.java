/*
 * When the engine reports host performance, it applies the activity's performance preference,
 * which onCreate read from shared preferences, to the renderer.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class HostPerformanceReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	HostPerformanceReceiver(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		activity.renderer.applyPerformanceLevel(activity.performance);
	}
}
