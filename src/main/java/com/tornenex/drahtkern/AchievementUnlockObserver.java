/*
 * Handles a finished achievements load for one award. It looks up the achievement by award
 * identifier and, only if it was not already achieved, marks it achieved and shows an unlock
 * message. Every successful response then starts a full sync, so pending submissions get sent.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;

class AchievementUnlockObserver implements RequestControllerObserver {
	final DrahtkernScoreManager scoreManager;
	private final  String awardId;
	private final String achievementTitle;
	
	AchievementUnlockObserver(DrahtkernScoreManager scoreManager, final String awardId, final String achievementTitle) {
		this.scoreManager = scoreManager;
		this.awardId = awardId;
		this.achievementTitle = achievementTitle;
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController endController) {
    	AchievementsController controller = (AchievementsController) endController;
    	Achievement achievement = controller.getAchievementForAwardIdentifier(awardId);
    	// This check keeps a repeated unlock from showing the message a second time.
    	if (!achievement.isAchieved()) {
    		achievement.setAchieved();		
    		scoreManager.showMessage("Unlocked Achievement: "+achievementTitle);
    	}
    	DrahtkernScoreManager.syncAchievements();
	}

}
