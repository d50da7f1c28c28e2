/* Stand-in for the Scoreloop SDK: receives the terms query's answer (null when none), on the main thread. */
package com.scoreloop.client.android.core.controller;

public interface TermsOfServiceControllerObserver {
	void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted);
}
