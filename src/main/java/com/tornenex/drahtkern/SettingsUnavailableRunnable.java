package com.tornenex.drahtkern;

/**
 * When run, shows the engine's center alert saying that settings open only from the main menu.
 */
class SettingsUnavailableRunnable implements Runnable {
	final DrahtkernActivity activity;

	SettingsUnavailableRunnable(DrahtkernActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
        DrahtkernEngine.displayGameAlertCenterMessage("Settings are only available in the main menu.");
    }
}
