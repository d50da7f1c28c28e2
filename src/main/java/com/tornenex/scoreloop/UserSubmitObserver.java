/*
 * Receives the profile save result; both callbacks go through showStatus, which reaches
 * ProfileActivity through the listener's activity field.
 */
package com.tornenex.scoreloop;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

/**
 * Closes the progress dialog and reports in the status dialog whether the profile was saved.
 */
class UserSubmitObserver implements RequestControllerObserver {
	final SaveProfileClickListener listener;

	UserSubmitObserver(SaveProfileClickListener listener) {
		this.listener = listener;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		showStatus(StringIds.profile_saved);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		showStatus(StringIds.profile_error);
	}

	/**
	 * message is a string resource id such as StringIds.profile_saved. It is resolved with
	 * getString and stored in statusMessage after dialog 0 closes and before dialog 1 opens.
	 */
	private void showStatus(int message) {
		this.listener.activity.dismissDialog(0);
		this.listener.activity.statusMessage = this.listener.activity.getString(message);
		this.listener.activity.showDialog(1);
	}
}
