package com.tornenex.drahtkern;

import android.content.Intent;

class OpenPreferencesRunnable implements Runnable {
	final DrahtkernActivity$8 owner;
	
	OpenPreferencesRunnable(DrahtkernActivity$8 owner) {
		this.owner = owner;
	}
	
    public void run() {
    	Intent intent = new Intent(owner.activity, DrahtkernPreferenceActivity.class);
        owner.activity.startActivity(intent);
    }
}
