/*
 * Handles the add-buddy button by asking the server to add UserActivity's buddy as a buddy. It
 * shows progress dialog 0 and reports to an AddBuddyObserver, which updates the buttons and
 * dialogs.
 */
package com.tornenex.scoreloop;

import android.view.View;

import com.scoreloop.client.android.core.controller.UserController;

class AddBuddyClickListener implements View.OnClickListener {

    final UserActivity activity;

    AddBuddyClickListener(UserActivity userActivity) {
        activity = userActivity;
    }

    @Override
    public void onClick(View v) {
        
        // The observer gets this listener to reach the activity's buttons, buddy and dialogs.
        AddBuddyObserver addBuddyObserver = new AddBuddyObserver(this);

        // Shown before the request starts; both AddBuddyObserver callbacks dismiss dialog 0.
        activity.showDialog(0);
        
        UserController controller = new UserController(addBuddyObserver);
        controller.setUser(activity.buddy);
        controller.addAsBuddy();
    }
}
