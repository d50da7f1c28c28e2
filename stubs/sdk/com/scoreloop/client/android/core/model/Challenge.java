/* Stand-in for the Scoreloop SDK: a challenge between its contender and contestant for a stake; complete once both have a score. */
package com.scoreloop.client.android.core.model;

public class Challenge {
	private final User contender;
	private final User contestant;
	private final Money stake;
	Score contenderScore;
	Score contestantScore;

	Challenge(User contender, User contestant, Money stake) {
		this.contender = contender;
		this.contestant = contestant;
		this.stake = stake;
	}

	public boolean isComplete() {
		return contenderScore != null && contestantScore != null;
	}

	public User getContender() {
		return contender;
	}

	public Score getContenderScore() {
		return contenderScore;
	}

	public User getWinner() {
		if (!isComplete()) {
			return null;
		}
		return contenderScore.result >= contestantScore.result ? contender : contestant;
	}

	public Money getPrize() {
		return new Money(2 * stake.amount);
	}
}
