/*
 * Removes locally stored scores on a background thread, then reloads the leaderboard from rank 1
 * on the UI thread. Because onPostExecute runs only after doInBackground returns, the reload never
 * starts before removal finishes.
 */
package com.tornenex.scoreloop;

import android.os.AsyncTask;

class RemoveLocalScoresTask extends AsyncTask<Void, Void, Void> {
	final LeaderboardActivity activity;
	
	RemoveLocalScoresTask(LeaderboardActivity activity) {
		this.activity = activity;
	}

	protected Void removeLocalScores(Void... params) {
		this.activity.scoresController.removeLocalScores();
		return null;
	}

	protected void onPostExecute(Void result) {
		loadFirstRange(result);
	}

	protected Void doInBackground(Void... params) {
		return removeLocalScores(params);
	}

	protected void loadFirstRange(Void result) {
		this.activity.scoresController.loadRangeAtRank(1);
	}

}
