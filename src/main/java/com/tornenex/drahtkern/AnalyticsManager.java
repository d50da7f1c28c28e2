/*
 * Sets up analytics page tracking when sys_appAnalyticsKey is non-empty. The constructor builds
 * the tracker, installs a new default uncaught exception handler built from that tracker and the
 * previous handler, registers for page-view messages, then starts a session. Page-view calls send
 * the page name and then call w.a().c().
 */
package com.tornenex.drahtkern;

import com.google.analytics.tracking.android.ap;
import com.google.analytics.tracking.android.bo;
import com.google.analytics.tracking.android.u;
import com.google.analytics.tracking.android.w;

/**
 * Controller for GoogleAnalytics-based reporting.
 */
public class AnalyticsManager {
	private String apiKey;
	private DrahtkernActivity activity;
	private ap analytics;
	private bo tracker;
	
	public AnalyticsManager(DrahtkernActivity activity) {
		this.activity = activity;
		this.apiKey = DrahtkernEngine.getVariableValue("sys_appAnalyticsKey");
		
		if (apiKey.length() <= 0) {
			DrahtkernApp.logDebug("...DrahtkernAnalytics: disabled (sys_appAnalyticsKey is empty)");
			
		} else {		
			// Tracking is set up only when a key is configured; otherwise tracker stays null and
			// every public method does nothing.
			analytics = ap.a(this.activity.getApplicationContext());
			analytics.a(false);
			// The tracker must exist before startSession runs at the end of the constructor.
			tracker = analytics.a(apiKey);
			analytics.a(tracker);
			
			u exceptionReporter = new u(
				tracker,
				w.a(),
				Thread.getDefaultUncaughtExceptionHandler()
			);
			
			Thread.setDefaultUncaughtExceptionHandler(exceptionReporter);
			DrahtkernEngine.registerReceiverForMessage("kAnalyticsManagerTrackPageView", new TrackPageReceiver(this));
			startSession();
		}
	}
	
	public void startSession() {
		if (tracker != null) {
			tracker.a(true);
			// Each session start also records a "Home" page view.
			trackPageView("Home");
		}
	}
	
	public void trackPageView(String pageURL) {
		if (tracker != null) {
			tracker.c(pageURL);
			w.a().c();
		}
	}
	
	public void checkTracker(){
		if(tracker == null){
			
		}
	}
}
