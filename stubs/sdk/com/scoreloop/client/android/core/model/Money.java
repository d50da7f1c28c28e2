/* Stand-in for the Scoreloop SDK: an amount of the game's coins. */
package com.scoreloop.client.android.core.model;

public class Money implements Comparable<Money> {
	final long amount;

	Money(long amount) {
		this.amount = amount;
	}

	public int compareTo(Money other) {
		return Long.compare(amount, other.amount);
	}
}
