/*
 * Ends the score submission that ScoreSubmitObserver started. Either way dialog 1 is dismissed
 * first; then dialog 2 follows a response and dialog 3 follows a failure.
 */
package com.tornenex.scoreloop;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class SubmitResultObserver implements RequestControllerObserver {
	final ScoreSubmitObserver owner;
	
	SubmitResultObserver(ScoreSubmitObserver owner) {
		this.owner = owner;
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		this.owner.activity.dismissDialog(1);
		this.owner.activity.showDialog(2);
	}

	public void requestControllerDidFail(RequestController controller, Exception exception) {
		this.owner.activity.dismissDialog(1);
		this.owner.activity.showDialog(3);
	}

}
