package com.tornenex.drahtkern;

import android.os.Handler;

/**
 * Calls initClient() on the UI thread after a delay of one second.
 */

class ScoreManagerDelayTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	
	ScoreManagerDelayTask(DrahtkernScoreManager scoreManager) {
		this.scoreManager = scoreManager;
	}
	
	@Override
	public void run() {
		new Handler().postDelayed(new ScoreManagerUiPoster(this), 1000);
	}

}
