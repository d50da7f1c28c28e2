/*
 * Shows dialog 1 and loads the previous range of scores; ScoresObserver dismisses that dialog when
 * the response arrives.
 */
package com.tornenex.scoreloop;

import android.view.View;

class PreviousRangeClickListener implements View.OnClickListener {
	final LeaderboardActivity activity;
	
	PreviousRangeClickListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.showDialog(1);
		this.activity.scoresController.loadPreviousRange();
	}
}
