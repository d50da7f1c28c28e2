/*
 * Builds and shows the three-button review prompt with the app title filled in. Each button gets a
 * listener holding this task, so it can reach the AppRater.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;

/**
 * Runnable implementation for bringing up a review prompt.
 */
class ReviewPromptTask implements Runnable {
	final AppRater appRater;
	
	ReviewPromptTask(AppRater parentAppRater) {
		appRater = parentAppRater;
	}
	
	@Override
	public void run() {
		String appTitle = DrahtkernEngine.getVariableValue("sys_appTitle");		
    	final AlertDialog.Builder builder = new AlertDialog.Builder(appRater.activity);		
		String promptText = appRater.activity.getString(StringIds.l);
		// Every "[APP_NAME]" placeholder is replaced; an empty title simply removes it.
		promptText = promptText.replace("[APP_NAME]", appTitle);
				
		builder.setIcon(DrawableIds.b);
		builder.setTitle("Do you like " + appTitle + "?");
	    builder.setMessage(promptText);
	    builder.setPositiveButton(StringIds.j, new ReviewAcceptListener(this))
	    	.setNeutralButton(StringIds.k, new ReviewRemindListener(this))
	    	.setNegativeButton(StringIds.i, new ReviewDeclineListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
