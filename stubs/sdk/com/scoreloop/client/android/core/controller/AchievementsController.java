/* Stand-in for the Scoreloop SDK: loads the current user's achievements, kept on the device; a forced sync needs the server. */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Session;

import java.util.List;

public class AchievementsController extends RequestController {
	private boolean forceInitialSync;
	private List<Achievement> achievements;

	public AchievementsController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setForceInitialSync(boolean forceInitialSync) {
		this.forceInitialSync = forceInitialSync;
	}

	public void loadAchievements() {
		if (!forceInitialSync || reachServer()) {
			achievements = Session.getCurrentSession().getAchievements();
			answer(null);
		}
	}

	public List<Achievement> getAchievements() {
		return achievements;
	}

	public Achievement getAchievementForAwardIdentifier(String awardIdentifier) {
		return Session.getCurrentSession().getAchievement(awardIdentifier);
	}
}
