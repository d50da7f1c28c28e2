/*
 * Runnable that passes its message to the engine's alert-center display; showMessage posts it to
 * the render thread.
 */
package com.tornenex.drahtkern;

class AlertCenterMessageTask implements Runnable {
	final DrahtkernScoreManager scoreManager;
	private final String message;
	
	AlertCenterMessageTask(DrahtkernScoreManager scoreManager, String message) {
		this.scoreManager = scoreManager;
		this.message = message;
	}
	
	@Override
	public void run() {
		DrahtkernEngine.displayGameAlertCenterMessage(message);
	}

}
