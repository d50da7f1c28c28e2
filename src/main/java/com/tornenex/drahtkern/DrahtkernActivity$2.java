package com.tornenex.drahtkern;

import java.util.HashMap;

class DrahtkernActivity$2 extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	DrahtkernActivity$2(DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap importance)
	{
		// Reapplies the stored preference level and ignores the payload.
		activity.renderer.applyPerformanceLevel(activity.performance);
	}
}
