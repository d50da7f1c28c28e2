/* Stand-in for the Scoreloop SDK: submits a score of the current user, optionally for the session's challenge. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.ScoreSubmitException;
import com.scoreloop.client.android.core.model.Session;

public class ScoreController extends RequestController {
	private boolean forChallenge;

	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setShouldSubmitScoreForChallenge(boolean forChallenge) {
		this.forChallenge = forChallenge;
	}

	public void submitScore(Score score) {
		answer(Session.getCurrentSession().submitScore(score, forChallenge) ? null : new ScoreSubmitException());
	}
}
