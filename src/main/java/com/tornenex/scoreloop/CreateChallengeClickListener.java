/*
 * Creates a challenge for the dialog's currently selected stake against its user, then dismisses
 * the dialog. The request reports to a NoOpObserver, so nothing here reacts to the challenge's
 * success or failure.
 */
package com.tornenex.scoreloop;

import android.view.View;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.model.Money;

class CreateChallengeClickListener implements View.OnClickListener {
	private final ChallengeDialog dialog;

	CreateChallengeClickListener(ChallengeDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		final Money stake = this.dialog.selectedStake();
		final ChallengeController challengeController = new ChallengeController(ChallengeDialog.createObserver());
		challengeController.createChallenge(stake, this.dialog.user);
		this.dialog.dismiss();
	}

}
