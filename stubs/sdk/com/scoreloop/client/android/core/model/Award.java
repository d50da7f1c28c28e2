/* Stand-in for the Scoreloop SDK: an award of the game, known by its identifier; achieved once its counter range is passed. */
package com.scoreloop.client.android.core.model;

public class Award {
	private final String identifier;
	private final Range counterRange = new Range(0, 1);

	Award(String identifier) {
		this.identifier = identifier;
	}

	public String getLocalizedTitle() {
		return identifier;
	}

	public String getLocalizedDescription() {
		return "";
	}

	public Range getCounterRange() {
		return counterRange;
	}

	public int getAchievingValue() {
		return counterRange.location + counterRange.getLength();
	}
}
