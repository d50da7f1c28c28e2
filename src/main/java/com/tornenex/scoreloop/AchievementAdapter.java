/*
 * Turns Achievement objects into list rows for AchievementsObserver's activity. getView reuses a
 * recycled row when one is passed, otherwise it inflates LayoutIds.c with that activity's
 * inflater. It then fills the row's image, the award's localized title and description, and a
 * progress line taken from the achievement and its award.
 */
package com.tornenex.scoreloop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;
import com.scoreloop.client.android.core.model.Achievement;

import java.util.List;

class AchievementAdapter extends ArrayAdapter<Achievement> {
	final AchievementsObserver owner;

	AchievementAdapter(AchievementsObserver owner, Context context, int textViewResourceId,
			List<Achievement> objects) {
		super(context, textViewResourceId, objects);

		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle; a recycled row already has the same
		// child views, so only their contents are reset below.
		if (convertView == null) {
			convertView = this.owner.activity.getLayoutInflater().inflate(LayoutIds.c,
					null);
		}
		final Achievement achievement = getItem(position);

		final ImageView imageView = (ImageView) convertView
				.findViewById(ViewIds.b);
		imageView.setImageBitmap(achievement.getImage());

		final TextView titleView = (TextView) convertView
				.findViewById(ViewIds.c);
		titleView.setText(achievement.getAward().getLocalizedTitle(), null);

		final TextView descriptionView = (TextView) convertView
				.findViewById(ViewIds.a);
		descriptionView.setText(achievement.getAward().getLocalizedDescription(), null);

		final TextView progressView = (TextView) convertView
				.findViewById(ViewIds.d);
		if (achievement.isAchieved()) {
			progressView.setText(StringIds.a);
		} else {
			// An unachieved award whose counter range spans more than one value gets a formatted
			// count from StringIds.b with the current and target values, for example 3 and 10. A
			// single-step award gets the fixed StringIds.c text instead.
			if (achievement.getAward().getCounterRange().getLength() > 1) {
				progressView.setText(this.owner.activity
						.getString(StringIds.b,
								achievement.getValue(),
								achievement.getAward()
										.getAchievingValue()));
			} else {
				progressView.setText(StringIds.c);
			}
		}
		return convertView;
	}

}
