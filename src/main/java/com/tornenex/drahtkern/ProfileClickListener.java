/*
 * Negative button of the score manager's options dialog: starts the profile activity from the
 * manager's activity, ignoring which dialog or button fired.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;

import com.tornenex.scoreloop.ProfileActivity;

class ProfileClickListener implements DialogInterface.OnClickListener {
	final DrahtkernScoreManager manager;
	
	ProfileClickListener(DrahtkernScoreManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(manager.activity, ProfileActivity.class);
        manager.activity.startActivity(myIntent);
	}
	
}
