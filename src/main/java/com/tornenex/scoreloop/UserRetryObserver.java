/*
 * Runs a user detail load after another request succeeds. A response calls loadUserDetail on the
 * stored UserController, whose own observer then handles the result. A failure dismisses dialog 0,
 * stores StringIds.r as the activity's error message and shows dialog 1.
 */
package com.tornenex.scoreloop;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;

class UserRetryObserver implements RequestControllerObserver {
	final UserActivity activity;
	private final UserController detailController;

	UserRetryObserver(UserActivity activity, UserController detailController) {
		this.activity = activity;
		this.detailController = detailController;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		this.detailController.loadUserDetail();
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		this.activity.dismissDialog(0);
		this.activity.errorMessage = this.activity.getString(StringIds.r);
		this.activity.showDialog(1);
	}
}
