/*
 * Opens UserActivity for the user of the tapped score row, passing that user's identifier in the
 * "userID" extra. The score is read from the list's adapter at the clicked position.
 */
package com.tornenex.scoreloop;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.scoreloop.client.android.core.model.Score;

class ScoreItemClickListener implements AdapterView.OnItemClickListener {
	final ScoresObserver owner;

	ScoreItemClickListener(ScoresObserver owner) {
		this.owner = owner;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final Adapter adapter = parent.getAdapter();
		final Score score = (Score) adapter.getItem(position);

		final Intent intent = new Intent(this.owner.activity,
				UserActivity.class);
		intent.putExtra("userID", score.getUser().getIdentifier());
		this.owner.activity.startActivity(intent);
	}

}
