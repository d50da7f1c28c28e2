/*
 * Receives the outcome of the profile picture request for ProfileActivity. Both paths close dialog
 * 0 first, then store a text in the activity and open a dialog: dialog 1 with statusMessage on
 * success, or dialog 2 with errorMessage on failure.
 */
package com.tornenex.scoreloop;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

/**
 * Reports the new profile picture as saved in the status dialog, or shows the image error.
 */
class ImageAssignObserver implements RequestControllerObserver {
	final ProfileActivity activity;

	ImageAssignObserver(ProfileActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		this.activity.dismissDialog(0);
		this.activity.statusMessage = this.activity.getString(StringIds.profile_saved);
		this.activity.showDialog(1);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		this.activity.dismissDialog(0);
		this.activity.errorMessage = this.activity.getString(StringIds.image_error);
		this.activity.showDialog(2);
	}
}
