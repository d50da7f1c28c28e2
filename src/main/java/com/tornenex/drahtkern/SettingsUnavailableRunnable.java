package com.tornenex.drahtkern;

class SettingsUnavailableRunnable implements Runnable {
	final DrahtkernActivity activity;

	SettingsUnavailableRunnable(DrahtkernActivity a) {
		this.activity = a;
	}
	
    public void run() {
        DrahtkernEngine.displayGameAlertCenterMessage("Settings are only available in the main menu.");
    }
}
