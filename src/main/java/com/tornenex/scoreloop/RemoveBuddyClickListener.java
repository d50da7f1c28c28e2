/*
 * Handles the remove-buddy button by asking the server to remove UserActivity's buddy as a buddy.
 * It opens progress dialog 0 and reports to a UserSearchObserver built from this listener.
 */
package com.tornenex.scoreloop;

import android.view.View;

import com.scoreloop.client.android.core.controller.UserController;

class RemoveBuddyClickListener implements View.OnClickListener {

    final UserActivity activity;

    RemoveBuddyClickListener(UserActivity userActivity) {
        activity = userActivity;
    }

    @Override
    public void onClick(View v) {
        UserSearchObserver userSearchObserver = new UserSearchObserver(this);

        // Progress is shown before the request starts, as the add-buddy path also does.
        activity.showDialog(0);
        
        UserController controller = new UserController(userSearchObserver);
        controller.setUser(activity.buddy);
        controller.removeAsBuddy();
    }
}
