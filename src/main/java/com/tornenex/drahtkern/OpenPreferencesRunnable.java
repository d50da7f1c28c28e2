/*
 * When run, starts DrahtkernPreferenceActivity from the owning SettingsReceiver's activity with a
 * plain explicit intent and no extras.
 */
package com.tornenex.drahtkern;

import android.content.Intent;

class OpenPreferencesRunnable implements Runnable {
	final SettingsReceiver owner;
	
	OpenPreferencesRunnable(SettingsReceiver owner) {
		this.owner = owner;
	}
	
    public void run() {
    	Intent intent = new Intent(owner.activity, DrahtkernPreferenceActivity.class);
        owner.activity.startActivity(intent);
    }
}
