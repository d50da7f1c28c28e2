package com.tornenex.drahtkern;

/**
 * Defers a score submission to the UI thread. Arguments pass through in the order they were
 * received.
 */
class ScoreSubmitTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	private final String value;
	private final String context;
	private final String extra;
	
	ScoreSubmitTask(DrahtkernScoreManager scoreManager, String value, String context, String extra) {
		this.scoreManager = scoreManager;
		this.value = value;
		this.context = context;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		scoreManager.submitScore(value,context,extra);
	}

}
