/* Stand-in for the Scoreloop SDK: asks the server whether the terms are accepted; it accepts them, and gives no answer offline. */
package com.scoreloop.client.android.core.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Session;

public class TermsOfServiceController {
	private final TermsOfServiceControllerObserver observer;

	public TermsOfServiceController(TermsOfServiceControllerObserver observer) {
		this.observer = observer;
	}

	public void query(Activity activity) {
		final Boolean accepted = Session.getCurrentSession().isOnline() ? Boolean.TRUE : null;
		new Handler(Looper.getMainLooper()).post(() -> observer.termsOfServiceControllerDidFinish(this, accepted));
	}
}
