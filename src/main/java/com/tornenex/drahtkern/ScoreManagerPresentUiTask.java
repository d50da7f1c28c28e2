/*
 * Runnable that opens the score manager's options dialog, or the terms dialog while it is not
 * enabled.
 */
package com.tornenex.drahtkern;

class ScoreManagerPresentUiTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	
	ScoreManagerPresentUiTask(DrahtkernScoreManager scoreManager) {
		this.scoreManager = scoreManager;
	}
	
	@Override
	public void run() {
		scoreManager.showOptionsDialog();
	}

}
