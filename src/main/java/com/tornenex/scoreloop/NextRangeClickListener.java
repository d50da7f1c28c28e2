/*
 * Shows dialog 1 and loads the next range of scores; ScoresObserver dismisses that dialog when the
 * response arrives.
 */
package com.tornenex.scoreloop;

import android.view.View;

class NextRangeClickListener implements View.OnClickListener {
	final LeaderboardActivity activity;
	
	NextRangeClickListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showDialog(1);
		this.activity.scoresController.loadNextRange();
	}
}
