/*
 * Runs when the one-second delay ends and posts ScoreManagerInitTask to the UI thread of the
 * manager's activity.
 */
package com.tornenex.drahtkern;

class ScoreManagerUiPoster implements Runnable {
	final ScoreManagerDelayTask parent;
	
	ScoreManagerUiPoster(ScoreManagerDelayTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		parent.scoreManager.activity.runOnUiThread(new ScoreManagerInitTask(this));
	}
}
