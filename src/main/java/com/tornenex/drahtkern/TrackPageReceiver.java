/*
 * Reports one page view to the analytics manager for each track-page notification, using the page
 * name from the user info.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class TrackPageReceiver extends DrahtkernEngineNotificationListener
{
	final AnalyticsManager analytics;

	TrackPageReceiver(AnalyticsManager analytics)
	{
		super();
		this.analytics = analytics;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// The name "Unspecified" is used when the user info has no name key.
		String pageName = "Unspecified";
		if(userInfo.containsKey("kAnalyticsManagerTrackPageViewKeyName"))
			pageName = (String)userInfo.get("kAnalyticsManagerTrackPageViewKeyName");
		analytics.trackPageView(pageName);
	}
}
