/*
 * Runnable that carries a score's mode, context and string value to submitScore, where the value
 * is parsed as a double and sent only if enabled.
 */
package com.tornenex.drahtkern;

class ScoreSubmitTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	private final String mode;
	private final String context;
	private final String value;
	
	ScoreSubmitTask(DrahtkernScoreManager scoreManager, String mode, String context, String value) {
		this.scoreManager = scoreManager;
		this.mode = mode;
		this.context = context;
		this.value = value;
	}
	
	@Override
	public void run() {
		scoreManager.submitScore(mode,context,value);
	}

}
