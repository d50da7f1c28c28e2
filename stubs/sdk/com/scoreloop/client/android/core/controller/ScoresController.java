/* Stand-in for the Scoreloop SDK: loads ranges of a search list's ranked scores; local scores are on the device. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoresController extends RequestController {
	static final int RANGE_LENGTH = 10;
	private SearchList searchList = SearchList.GLOBAL;
	private List<Score> scores = new ArrayList<Score>();
	private int firstRank = 1;
	private int total;

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setSearchList(SearchList searchList) {
		this.searchList = searchList;
	}

	public List<Score> getScores() {
		return scores;
	}

	public boolean hasPreviousRange() {
		return firstRank > 1;
	}

	public boolean hasNextRange() {
		return firstRank - 1 + RANGE_LENGTH < total;
	}

	public void loadRangeAtRank(int rank) {
		if (searchList == SearchList.LOCAL || reachServer()) {
			final List<Score> all = Session.getCurrentSession().getScores(searchList);
			firstRank = rank;
			total = all.size();
			scores = new ArrayList<Score>(all.subList(Math.min(rank - 1, total), Math.min(rank - 1 + RANGE_LENGTH, total)));
			answer(null);
		}
	}

	public void loadNextRange() {
		loadRangeAtRank(firstRank + RANGE_LENGTH);
	}

	public void loadPreviousRange() {
		loadRangeAtRank(Math.max(1, firstRank - RANGE_LENGTH));
	}

	/* Loads the range that starts with the user's best score, or none when the user has no score in the list. */
	public void loadRangeForUser(User user) {
		final List<Score> all = Session.getCurrentSession().getScores(searchList);
		int rank = 1;
		for (Score score : all) {
			if (score.getUser() == user) {
				break;
			}
			rank++;
		}
		loadRangeAtRank(rank);
	}

	public void removeLocalScores() {
		Session.getCurrentSession().removeLocalScores();
	}
}
