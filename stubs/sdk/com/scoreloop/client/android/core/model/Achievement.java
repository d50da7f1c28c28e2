/* Stand-in for the Scoreloop SDK: the current user's progress on one award; achieved locally, it needs a submit. */
package com.scoreloop.client.android.core.model;

import android.graphics.Bitmap;

public class Achievement {
	private final Award award;
	private int value;
	boolean needsSubmit;

	Achievement(Award award) {
		this.award = award;
	}

	public Award getAward() {
		return award;
	}

	/* The awards here have no pictures. */
	public Bitmap getImage() {
		return null;
	}

	public int getValue() {
		return value;
	}

	public boolean isAchieved() {
		return value >= award.getAchievingValue();
	}

	public boolean needsSubmit() {
		return needsSubmit;
	}

	public void setAchieved() {
		value = award.getAchievingValue();
		needsSubmit = true;
	}
}
