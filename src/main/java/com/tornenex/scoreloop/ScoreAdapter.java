/*
 * Renders each Score as a leaderboard row showing the user's name, rank, formatted result and
 * picture. Each row is highlighted when its user equals the session's current user. Pictures load
 * through one ScoreImageLoader per getView call, and the view's tag lets a recycled row ignore
 * downloads that are no longer current.
 */
package com.tornenex.scoreloop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreFormatter;
import com.scoreloop.client.android.core.model.ScoreFormatter.ScoreFormatKey;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

class ScoreAdapter extends ArrayAdapter<Score> {
	final ScoresObserver owner;

	ScoreAdapter(ScoresObserver owner, Context context, int textViewResourceId,
			List<Score> objects) {
		super(context, textViewResourceId, objects);

		this.owner = owner;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated from LayoutIds.f only when the list has none to recycle; a reused row
		// keeps its old texts, colours and image until they are overwritten below.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) this.owner.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(LayoutIds.f, null);
		}
		final Score score = getItem(position);
		// The score's user supplies the name, the picture URL and the identity used for
		// highlighting.
		final User user = score.getUser();

		final TextView nameText = (TextView) convertView
				.findViewById(ViewIds.t);
		nameText.setText(user.getDisplayName());

		final TextView rankText = (TextView) convertView
				.findViewById(ViewIds.r);
		rankText.setText(score.getRank().toString());

		final String result = ScoreFormatter.format(score,
				ScoreFormatKey.ScoresOnlyFormat);
		final TextView resultText = (TextView) convertView
				.findViewById(ViewIds.s);
		resultText.setText(result);

		// Each row starts its own picture download; a recycled row shows only its latest one.
		final ImageView imageView = (ImageView) convertView
				.findViewById(ViewIds.q);
		final ScoreImageLoader task = new ScoreImageLoader(this,
				imageView);
		// The tag holds the newest task for this view, and ScoreImageLoader.showBitmap compares
		// against it to drop results from tasks that were replaced when the row was reused.
		imageView.setTag(task);
		task.execute(user.getImageUrl());

		// Both branches set text and background colours, as a recycled row may come from either.
		if (user.equals(Session.getCurrentSession().getUser())) {
			// Opaque ARGB colour used as the background of the current user's row, with black text
			// on it.
			final int BLUE = 0xff32a2f3;

			nameText.setTextColor(Color.BLACK);
			rankText.setTextColor(Color.BLACK);
			resultText.setTextColor(Color.BLACK);
			convertView.setBackgroundColor(BLUE);
		} else {
			nameText.setTextColor(Color.WHITE);
			rankText.setTextColor(Color.WHITE);
			resultText.setTextColor(Color.WHITE);
			convertView.setBackgroundColor(Color.BLACK);
		}
		return convertView;
	}
}
