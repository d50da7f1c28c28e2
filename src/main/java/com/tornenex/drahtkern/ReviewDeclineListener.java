/*
 * Handles the decline button by permanently disabling the review prompt in preferences, then
 * cancelling the dialog.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;

/**
 * Click listener for declining a review prompt.
 */
class ReviewDeclineListener implements DialogInterface.OnClickListener {
	final ReviewPromptTask prompt;
	
	ReviewDeclineListener(ReviewPromptTask parentPrompt) {
		prompt = parentPrompt;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int ignored) {
		prompt.appRater.disable();
        dialog.cancel();
    }
}
