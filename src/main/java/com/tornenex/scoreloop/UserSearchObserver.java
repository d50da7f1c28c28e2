package com.tornenex.scoreloop;

import android.view.View;
import android.widget.Toast;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;

/**
 * Handles the result of a UserController request started from RemoveBuddyClickListener. A response
 * shows a long Toast naming the buddy, replaces the activity's buddy with the controller's user
 * and shows the add button in place of the remove button. A failure stores StringIds.ag as the
 * error message and shows dialog 1; dialog 0 is dismissed on both paths.
 */
class UserSearchObserver implements RequestControllerObserver {
	final RemoveBuddyClickListener listener;

	UserSearchObserver(RemoveBuddyClickListener listener) {
		this.listener = listener;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		// The Toast reads the buddy's name before the next line replaces the buddy with the
		// controller's user.
		Toast.makeText(this.listener.activity, this.listener.activity
				.getString(StringIds.ai, this.listener.activity.buddy.getDisplayName()),
				Toast.LENGTH_LONG).show();
		this.listener.activity.buddy = ((UserController) controller).getUser();

		// The buttons are swapped so that exactly one of the two stays visible, matching
		// UserDetailObserver.
		this.listener.activity.removeBuddyButton.setVisibility(View.GONE);
		this.listener.activity.addBuddyButton.setVisibility(View.VISIBLE);

		this.listener.activity.dismissDialog(0);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		this.listener.activity.dismissDialog(0);
		this.listener.activity.errorMessage = this.listener.activity
				.getString(StringIds.ag);
		this.listener.activity.showDialog(1);
	}
}
