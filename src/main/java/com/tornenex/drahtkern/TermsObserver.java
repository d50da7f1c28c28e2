/*
 * Applies the user's terms answer: acceptance stores the preference and reruns initClient, refusal
 * clears enabled, and a null answer leaves everything unchanged.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.TermsOfServiceController;
import com.scoreloop.client.android.core.controller.TermsOfServiceControllerObserver;

class TermsObserver implements TermsOfServiceControllerObserver {
	final TermsClickListener parent;

	TermsObserver(TermsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void termsOfServiceControllerDidFinish(TermsOfServiceController controller, Boolean accepted) {
		if (accepted != null) {
			if (accepted) {
				// Must come before initClient, which reads the stored preference to set enabled.
				parent.manager.setEnabled(true);
				parent.manager.initClient();
			} else {
				parent.manager.enabled = false;
			}
		}
	}

}
