/*
 * Handles the remind-later button by resetting the launch count to zero. The prompt then returns
 * only after the minimum number of launches again, since the first launch date is kept.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;

/**
 * Click listener for delaying a review prompt.
 */
class ReviewRemindListener implements DialogInterface.OnClickListener {
	final ReviewPromptTask prompt;
	
	ReviewRemindListener(ReviewPromptTask parentPrompt) {
		prompt = parentPrompt;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int ignored) {
    	dialog.dismiss();
		prompt.appRater.resetLaunchCount();
    }
}
