/*
 * Reloads the leaderboard whenever a search list is picked in the activity's spinner. The choice
 * is set on the scores controller, and loading starts again from rank 1 with dialog 1 shown until
 * ScoresObserver handles the response.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.AdapterView;

import com.scoreloop.client.android.core.model.SearchList;

class SearchListSelectedListener implements AdapterView.OnItemSelectedListener {
	final LeaderboardActivity activity;
	
	SearchListSelectedListener(LeaderboardActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The spinner's selected item is read directly instead of using pos; both refer to the
		// same entry.
		this.activity.scoresController.setSearchList((SearchList) this.activity.searchListSpinner
				.getSelectedItem());

		this.activity.showDialog(1);
		this.activity.scoresController.loadRangeAtRank(1);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
