/*
 * Positive button of the score manager's options dialog: starts the leaderboard activity from the
 * manager's activity, whatever dialog or button index is passed.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;

import com.tornenex.scoreloop.LeaderboardActivity;

class LeaderboardClickListener implements DialogInterface.OnClickListener {
	final DrahtkernScoreManager manager;
	
	LeaderboardClickListener(DrahtkernScoreManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent myIntent = new Intent(manager.activity, LeaderboardActivity.class);
        manager.activity.startActivity(myIntent);
	}
	
}
