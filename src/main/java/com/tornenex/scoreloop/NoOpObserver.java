/*
 * Request observer whose two callbacks do nothing; ChallengeDialog.createObserver returns it so
 * challenge results are ignored.
 */
package com.tornenex.scoreloop;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

class NoOpObserver implements RequestControllerObserver {
	public void requestControllerDidFail(RequestController controller,
			Exception exception) {
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
	}
}
