/*
 * Observer for the user reload that ScoreSubmitObserver starts after a challenge result; it holds
 * that observer and takes no action on either outcome.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class UserLoadObserver implements RequestControllerObserver {
	final ScoreSubmitObserver parent;
	
	UserLoadObserver(ScoreSubmitObserver parent) {
		this.parent = parent;
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller) {
	}

}
