/*
 * Shows another player's details. The player's ID arrives as the "userID" intent extra. Each
 * onResume hides all three buttons, clears buddy and opens progress dialog 0. It then builds an
 * unstarted detail controller for that user and loads the session user's buddies, with
 * UserRetryObserver holding both this activity and the detail controller. The button listeners and
 * observers read and write buddy, errorMessage and the button fields directly. Dialog 1 shows
 * errorMessage, and dialog 2 is a ChallengeDialog for buddy.
 */
package com.tornenex.scoreloop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Entity;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class UserActivity extends Activity {

    /**
     * Kept so the title can be rebuilt without the loading suffix, since setTitle replaces it.
     */
    CharSequence originalTitle;
    String errorMessage;

    /**
     * Null from each onResume until loaded. The add, remove and challenge paths read it.
     */
    User buddy;

    Button optionsButton;
    Button addBuddyButton;
    Button removeBuddyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.user);

        originalTitle = getTitle();
        setTitle(originalTitle+": Loading\u2026");

        optionsButton = (Button) findViewById(ViewIds.options_button);
        addBuddyButton = (Button) findViewById(ViewIds.add_buddy_button);
        removeBuddyButton = (Button) findViewById(ViewIds.remove_buddy_button);

        optionsButton.setOnClickListener(new OptionsClickListener(this));
        addBuddyButton.setOnClickListener(new AddBuddyClickListener(this));
        removeBuddyButton.setOnClickListener(new RemoveBuddyClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        showDialog(0);

        // All buttons stay hidden until loading decides which ones apply, so a stale buddy state
        // from an earlier resume is never shown.
        optionsButton.setVisibility(View.GONE);
        addBuddyButton.setVisibility(View.GONE);
        removeBuddyButton.setVisibility(View.GONE);

        buddy = null;

        Intent intent = getIntent();

        // The user entity is built from the "userID" extra only; the activity gets no other user
        // data from the intent.
        Entity userEntity = Session.getCurrentSession().getEntityFactory().createEntity("user",
            intent.getStringExtra("userID"));

        UserDetailObserver detailObserver = new UserDetailObserver(this);

        // This controller is configured but not started here. It goes, unstarted, to
        // UserRetryObserver, while buddyLoadController runs first.
        UserController controller = new UserController(detailObserver);
        controller.setUser(userEntity);

        UserRetryObserver retryObserver = new UserRetryObserver(this, controller);

        UserController buddyLoadController = new UserController(retryObserver);

        buddyLoadController.loadBuddies();
    }

    /**
     * Id 0 is progress. Id 1 is an error alert that cannot be cancelled and whose OK button uses
     * FinishOnClickListener. Id 2 comes from ChallengeDialog.create. Any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
        case 0:
            dialog = ProgressDialog.show(this, "", this.getString(StringIds.loading));
            break;
        case 1:
            dialog = new AlertDialog.Builder(this)
                .setPositiveButton(StringIds.ok, new FinishOnClickListener(this))
                .setMessage("")
                .setCancelable(false)
                .create();
            break;
        case 2:
            dialog = ChallengeDialog.create(this);
            break;
        }

        return dialog;
    }

    /**
     * Runs on every showing, so dialog 1 shows the current errorMessage and dialog 2 gets the
     * current buddy.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 1:
            ((AlertDialog) dialog).setMessage(errorMessage);
            break;
        case 2:
            ((ChallengeDialog) dialog).setUser(buddy);
            break;
        }
    }
}
