/* Stand-in for the Scoreloop SDK: which scores a leaderboard shows: everyone's, the buddies' (and own) or those kept on the device. */
package com.scoreloop.client.android.core.model;

public final class SearchList {
	public static final SearchList GLOBAL = new SearchList("Global"), BUDDIES = new SearchList("Buddies"),
			LOCAL = new SearchList("Local");
	private final String name;

	private SearchList(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
