/*
 * Fills UserActivity once a UserController has loaded a user's details. The user becomes the
 * activity's buddy and its display name is added to the window title. A UserImageLoader fetches
 * the user's picture. For anyone but the current session user, the options button and the add or
 * remove buddy button are set up from the session user's buddy list. Dialog 0 is dismissed on both
 * paths, and a failure shows dialog 1 with StringIds.af as the error message.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.ImageView;

import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

class UserDetailObserver implements RequestControllerObserver {
	final UserActivity activity;

	UserDetailObserver(UserActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		// Storing the buddy first matters: the title, the picture, the buttons and
		// FinishOnClickListener all read it.
		this.activity.buddy = ((UserController) controller).getUser();
		this.activity.getWindow().setTitle(
				this.activity.originalTitle + ": "
						+ this.activity.buddy.getDisplayName());

		final ImageView imageView = (ImageView) this.activity
				.findViewById(ViewIds.B);
		// The image is set asynchronously and may arrive after dialog 0 is dismissed.
		final UserImageLoader task = new UserImageLoader(
				this, imageView);
		task.execute(this.activity.buddy.getImageUrl());

		// Options and buddy buttons are configured only for other users; for the signed-in user
		// they stay hidden.
		if (!this.activity.buddy.equals(Session.getCurrentSession().getUser())) {
			this.activity.optionsButton.setVisibility(View.VISIBLE);

			this.activity.removeBuddyButton.setText(this.activity.getString(
					StringIds.ah, this.activity.buddy
							.getDisplayName()));
			this.activity.addBuddyButton.setText(this.activity.getString(
					StringIds.ad, this.activity.buddy
							.getDisplayName()));

			// Membership uses List.contains, so it depends on User.equals; exactly one of the two
			// buddy buttons ends up visible.
			final List<User> buddies = Session.getCurrentSession().getUser()
					.getBuddyUsers();
			if (buddies.contains(this.activity.buddy)) {
				this.activity.addBuddyButton.setVisibility(View.GONE);
				this.activity.removeBuddyButton.setVisibility(View.VISIBLE);
			} else {
				this.activity.removeBuddyButton.setVisibility(View.GONE);
				this.activity.addBuddyButton.setVisibility(View.VISIBLE);
			}
		}
		this.activity.dismissDialog(0);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		// The error message is stored before showDialog, so the dialog can read it.
		this.activity.dismissDialog(0);
		this.activity.errorMessage = this.activity.getString(StringIds.af);
		this.activity.showDialog(1);
	}

}
