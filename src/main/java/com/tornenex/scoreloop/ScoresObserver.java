/*
 * Shows each loaded range of leaderboard scores in ListView ViewIds.p. The next and previous
 * buttons stay visible only while the ScoresController reports those ranges exist. On success a
 * new ScoreAdapter and ScoreItemClickListener replace the old ones and dialog 1, which the range
 * and search listeners show before loading, is dismissed.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.ListView;

import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.controller.RequestCancelledException;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;

import java.util.List;

class ScoresObserver implements RequestControllerObserver {
	final LeaderboardActivity activity;

	ScoresObserver(LeaderboardActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		final ScoresController scoresController = (ScoresController) controller;
		final List<Score> scores = scoresController.getScores();
		final ListView listView = (ListView) this.activity
				.findViewById(ViewIds.p);
		// A new adapter is built for each response instead of updating the old one, so the list
		// always matches the latest range.
		final ScoreAdapter adapter = new ScoreAdapter(this, this.activity,
				android.R.layout.simple_list_item_1, scores);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ScoreItemClickListener(this));

		this.activity.nextRangeButton
				.setVisibility(scoresController.hasNextRange() ? View.VISIBLE
						: View.GONE);
		this.activity.previousRangeButton
				.setVisibility(scoresController.hasPreviousRange() ? View.VISIBLE
						: View.GONE);

		// Dismissed last, after the list and buttons are updated.
		this.activity.dismissDialog(1);
	}

	public void requestControllerDidFail(RequestController controller,
			Exception exception) {
		// A RequestCancelledException leaves both dialogs untouched; any other failure closes
		// dialog 1 and shows dialog 0. The range buttons are hidden in either case.
		if (!(exception instanceof RequestCancelledException)) {
			this.activity.dismissDialog(1);
			this.activity.showDialog(0);
		}
		this.activity.nextRangeButton.setVisibility(View.GONE);
		this.activity.previousRangeButton.setVisibility(View.GONE);
	}

}
