/* Stand-in for the Scoreloop SDK: receives the answer to a request, on the main thread. */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidReceiveResponse(RequestController controller);

	void requestControllerDidFail(RequestController controller, Exception exception);
}
