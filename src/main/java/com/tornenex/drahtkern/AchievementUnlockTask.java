/*
 * Runnable that carries an award identifier and a title and, when run, asks the score manager to
 * unlock that achievement.
 */
package com.tornenex.drahtkern;

class AchievementUnlockTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	final private String awardId;
	final private String achievementTitle;
	
	AchievementUnlockTask(DrahtkernScoreManager scoreManager, String awardId, String achievementTitle) {
		this.scoreManager = scoreManager;
		this.awardId = awardId;
		this.achievementTitle = achievementTitle;
	}
	
	@Override
	public void run() {
		scoreManager.unlockAchievement(awardId,achievementTitle);
	}

}
