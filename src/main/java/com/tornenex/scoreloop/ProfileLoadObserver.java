/*
 * Receives the user load result for ProfileActivity, and both paths close dialog 0. Success casts
 * the controller to UserController, stores its user in the activity and fills the fields from that
 * user. Failure stores the profile error text in statusMessage and opens dialog 1.
 */
package com.tornenex.scoreloop;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;

/**
 * Fills the profile fields with the loaded user's login and e-mail address, or shows the status
 * dialog on failure.
 */
class ProfileLoadObserver implements RequestControllerObserver {
	final ProfileActivity activity;

	ProfileLoadObserver(ProfileActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		this.activity.user = ((UserController) controller).getUser();
		this.activity.loginField.setText(this.activity.user.getLogin());
		this.activity.emailField.setText(this.activity.user.getEmailAddress());
		// Success opens no further dialog.
		this.activity.dismissDialog(0);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		this.activity.dismissDialog(0);
		this.activity.statusMessage = this.activity.getString(StringIds.profile_error);
		this.activity.showDialog(1);
	}
}
