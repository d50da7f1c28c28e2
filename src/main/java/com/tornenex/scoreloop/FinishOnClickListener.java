package com.tornenex.scoreloop;

import android.content.DialogInterface;

/**
 * Closes the activity when the error dialog is dismissed, but only if no user is loaded.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
	final UserActivity activity;

	FinishOnClickListener(UserActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (this.activity.buddy == null) {
			this.activity.finish();
		}
	}

}
