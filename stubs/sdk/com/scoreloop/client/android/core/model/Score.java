/* Stand-in for the Scoreloop SDK: a result, its user once submitted, and its rank in the last loaded list. */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	final Double result;
	User user;
	Integer rank;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
	}

	public User getUser() {
		return user;
	}

	public Integer getRank() {
		return rank;
	}
}
