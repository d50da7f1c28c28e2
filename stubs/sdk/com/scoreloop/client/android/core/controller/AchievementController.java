/* Stand-in for the Scoreloop SDK: submits one achievement to the server. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Session;

public class AchievementController extends RequestController {
	private Achievement achievement;

	public AchievementController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setAchievement(Achievement achievement) {
		this.achievement = achievement;
	}

	public void submitAchievement() {
		if (reachServer()) {
			Session.getCurrentSession().submitAchievement(achievement);
			answer(null);
		}
	}
}
