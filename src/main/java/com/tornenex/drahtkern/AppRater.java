package com.tornenex.drahtkern;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Controller for conditionally prompting the user for a review.
 */
public class AppRater {
    protected final DrahtkernActivity activity;
    protected final SharedPreferences prefs;
    public final int minimumLaunches = 4;
    public final int defaultMinimumDays = 3;
    private final String launchCountKey = "kPreferencesKeyLaunchCount";
    private final String firstLaunchDateKey = "kPreferencesKeyFirstLaunchDate";
    private final String disabledKey = "kPreferencesKeyDisabled";
    
    /**
     * Creates a new AppRater for the given DrahtkernActivity.
     */
    public AppRater(DrahtkernActivity liveActivity) {
		this.activity = liveActivity;
		// Launch count, first launch date and the disabled flag persist in this private
		// preferences file across launches.
		this.prefs = activity.getSharedPreferences("kAppiraterPreferencesKey", Context.MODE_PRIVATE);
		
		if (DrahtkernEngine.isVariableTrue("sys_appAsksForReview")) {
			// Counting runs only while the review prompt is enabled in the configuration, so
			// launches made while it is off are never counted.
			onAppLaunched(true);
			
		} else {
			DrahtkernApp.logDebug("...DrahtkernAppirater: disabled (sys_appAsksForReview is disabled)");
		}
    }
    
    /**
     * Tells whether the appirater prompt has been disabled.
     */
    private boolean isDisabled() {
    	return prefs.getBoolean(disabledKey, false);
    }
    
    /**
     * Permanently disables the appirater prompt.
     */
    public void disable() {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(disabledKey, true);
    	editor.commit();    	
    }
    
    /**
     * Increments the number of times the app has been started.
     */
    private void incrementLaunchCount() {
    	int currentCount = prefs.getInt(launchCountKey, 0);
    	
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(launchCountKey, currentCount + 1);
    	editor.commit();    	
    }
    
    /**
     * Retrieves the number of times the app has been started.
     */
    private int getLaunchCount() {
    	return prefs.getInt(launchCountKey, 0);
    }
    
    /**
     * Resets the app launch count to zero.
     */
    final void resetLaunchCount() {
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(launchCountKey, 0);
    	editor.commit();    	
    }    
    
    /**
     * Returns the minimum number of times the app must have been started
     * before the user is initially prompted for a review.
     */
    private int getMinimumLaunches() {
    	int minCount = DrahtkernEngine.getVariableInt("sys_appAsksForReviewMinimumUses");
    	    	
    	// A missing or non-positive setting falls back to 4 launches.
    	if (minCount <= 0) {
    		minCount = this.minimumLaunches;
    	}
    	
    	return minCount;
    }
    
    /**
     * Returns the minimum number of milliseconds before the user
     * is initially prompted for a review reckoned from the first
     * launch date.
     */
    private long getMinimumMillis() {
    	// A setting of zero or less falls back to 3 days, which gives 259200000 ms.
    	long minDays = DrahtkernEngine.getVariableInt("sys_appAsksForReviewMinimumDays");
    	
    	if (minDays <= 0) {
    		minDays = this.defaultMinimumDays;
    	}
        
        // The multiplication is done in long, so large day counts do not overflow int.
        return minDays * 24L * 60L * 60L * 1000L;
    }
    
    /**
     * Writes the current system time as a long to app preferences
     * at the initial use key if not already present.
     */
    private void recordFirstLaunchDate() {
    	long firstDate = prefs.getLong(firstLaunchDateKey, 0L);
    	
    	// Zero stands for "not yet recorded", so the first stored date is never overwritten.
    	if (firstDate == 0) {
    		long dateMillis = System.currentTimeMillis();
    		
	    	SharedPreferences.Editor editor = prefs.edit();
	    	editor.putLong(firstLaunchDateKey, dateMillis);
	    	editor.commit();    	
    	}
    }
    
    /**
     * Reads a long from app preferences at the initial use key
     * or returns the current system time as a long.
     */
    private long getFirstLaunchDate() {
    	// When no date has been stored, the current time is used, so the day condition fails until
    	// the minimum period has passed.
    	return prefs.getLong(firstLaunchDateKey, System.currentTimeMillis());
    }
    
    /**
     * Tells whether the conditions for prompting the user for a review
     * have been met.
     */
    public boolean shouldPrompt() {
    	// All three conditions must hold: the prompt is not disabled, enough launches have been
    	// counted and enough time has passed since the first launch.
    	return !isDisabled() && getLaunchCount() >= getMinimumLaunches() && System.currentTimeMillis() >= getFirstLaunchDate() + getMinimumMillis();
    }
    
    /**
     * Called when the application has been (re-)launched.
     * Increments the app launch counter. Also, if conditions are met,
     * shows a dialog prompting the user for a review.
     */
    public void onAppLaunched(boolean appLaunchedWithDialog) {
    	// The date is recorded and the count incremented before the check, so this launch itself
    	// counts towards the minimum.
    	recordFirstLaunchDate();
    	incrementLaunchCount();
    	
    	if (shouldPrompt() && appLaunchedWithDialog) {    		
    		showPrompt();
    	}
    }
    
    /**
     * Shows a prompt for a review on the UI thread.
     */
    public void showPrompt() {
    	Runnable promptTask = new ReviewPromptTask(this);
    	// AlertDialog must be built on the UI thread, and this method may be called from another
    	// thread.
    	activity.runOnUiThread(promptTask);
    }
}
