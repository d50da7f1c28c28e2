/*
 * Accept button of the terms dialog: queries the terms-of-service controller with the manager's
 * activity, and TermsObserver applies the user's answer to the manager.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;

import com.scoreloop.client.android.core.controller.TermsOfServiceController;

class TermsClickListener implements DialogInterface.OnClickListener {
	final DrahtkernScoreManager manager;
	
	TermsClickListener(DrahtkernScoreManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		TermsObserver observer = new TermsObserver(this);
		TermsOfServiceController termsController = new TermsOfServiceController(observer);
		termsController.query(manager.activity);
	}
	
}
