/*
 * Loads the session user when created and lets the player change the profile image. Progress
 * dialog 0 is opened before each server request. Status and error text live in fields that
 * onPrepareDialog copies into the alerts each time they are shown. The save and image buttons get
 * listeners holding this activity; an image picked and returned with request code 0 is uploaded
 * through ImageAssignObserver.
 */
package com.tornenex.scoreloop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.tornenex.drahtkern.DrawableIds;
import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.addon.AndroidImage;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.io.FileNotFoundException;

/**
 * Edits the session user's profile and image; dialog 0 shows progress, 1 shows status, 2 shows an
 * error (image or e-mail).
 */
public class ProfileActivity extends Activity {

    /**
     * Taken from the current session in onCreate, before any listener or onActivityResult can use
     * it.
     */
    User user;
    EditText loginField;
    EditText emailField;

    /**
     * Start empty. Callers set one of these before showDialog(1) or showDialog(2) so the alert
     * shows it.
     */
    String errorMessage = "";
    String statusMessage = "";

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.profile);
        setTitle(getTitle()+": "+ this.getString(StringIds.profile_title));

        user = Session.getCurrentSession().getUser();

        loginField = (EditText)findViewById(ViewIds.first_name);
        emailField = (EditText)findViewById(ViewIds.last_name);

        final Button saveButton = (Button) findViewById(ViewIds.change_button);
        saveButton.setOnClickListener(new SaveProfileClickListener(this));

        final ImageButton imageButton = (ImageButton) findViewById(ViewIds.image_button);
        imageButton.setOnClickListener(new PickImageClickListener(this));

        // Opens progress dialog 0 itself, so no separate showDialog call is needed here.
        fetchUser();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for request code 0 that was not cancelled and carries a non-blank Uri is
        // handled. For example, a Uri whose string is all spaces is skipped.
        if ((requestCode == 0) && resultCode != RESULT_CANCELED && data != null
                && data.getData() != null && !data.getData().toString().trim().equals("")) {
            // Progress is shown before the image is read. If the content is missing, it is closed
            // here and error dialog 2 opens with image_error.
            showDialog(0);

            try {
                AndroidImage image = new AndroidImage(data.getData(), getContentResolver());
                user.assignImage(image, new ImageAssignObserver(this));
            } catch (FileNotFoundException exception) {
                errorMessage = getString(StringIds.image_error);
                dismissDialog(0);
                showDialog(2);
            }
        }
    }

    /**
     * The progress dialog opens before loadUser so it is showing when the request starts.
     */
    final void fetchUser() {
        ProfileLoadObserver observer = new ProfileLoadObserver(this);

        UserController controller = new UserController(observer);
        showDialog(0);
        controller.loadUser();
    }

    /**
     * Alerts 1 and 2 are built with empty messages; onPrepareDialog fills in the text at each
     * showing. An unknown id yields null.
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
            .setTitle(StringIds.status_title)
            .setIcon(getResources().getDrawable(DrawableIds.status_icon))
            .setPositiveButton(StringIds.close, null)
            .setMessage("")
            .create();
            break;
        case 2:
            dialog = new AlertDialog.Builder(this).setPositiveButton(StringIds.ok, null)
            .setMessage("").create();
            break;
        }

        return dialog;
    }

    /**
     * Runs on every showDialog, even though each dialog is created only once, so the latest
     * statusMessage or errorMessage appears.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 1:
            ((AlertDialog) dialog).setMessage(statusMessage);
            break;
        case 2:
            ((AlertDialog) dialog).setMessage(errorMessage);
            break;
        }
    }
}
