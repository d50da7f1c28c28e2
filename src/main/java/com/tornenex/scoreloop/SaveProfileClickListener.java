package com.tornenex.scoreloop;

import android.view.View;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.UserController;

/**
 * Validates and submits the profile form of ProfileActivity.
 */
class SaveProfileClickListener implements View.OnClickListener {
	final ProfileActivity activity;
	
	SaveProfileClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The e-mail field must hold at least 6 characters; shorter input shows dialog 2 and
		// submits nothing.
		if (this.activity.emailField.getText().length() < 6) {
			this.activity.errorMessage = this.activity.getString(StringIds.w);
			this.activity.showDialog(2);
		} else {
			// The login and e-mail are copied into the activity's user object, and that same
			// object is handed to the controller for submission.
			this.activity.user.setLogin(this.activity.loginField.getText()
					.toString());
			this.activity.user.setEmailAddress(this.activity.emailField.getText()
					.toString());

			// UserSubmitObserver gets this listener, so it can reach the activity when the
			// response arrives.
			final UserSubmitObserver userObserver = new UserSubmitObserver(
					this);
			final UserController userController = new UserController(
					userObserver);
			userController.setUser(this.activity.user);
			// Dialog 0 is shown before submitUser, so it is already up when the observer's
			// callback runs.
			this.activity.showDialog(0);
			userController.submitUser();
		}
	}

}
