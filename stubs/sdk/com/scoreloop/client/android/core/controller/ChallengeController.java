/* Stand-in for the Scoreloop SDK: creates a challenge, refused when the stake exceeds the balance. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

public class ChallengeController extends RequestController {
	public ChallengeController(RequestControllerObserver observer) {
		super(observer);
	}

	public void createChallenge(Money stake, User contestant) {
		if (reachServer()) {
			answer(Session.getCurrentSession().createChallenge(stake, contestant) ? null
					: new IllegalArgumentException("The stake exceeds the balance"));
		}
	}
}
