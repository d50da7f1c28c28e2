/*
 * Keeps the dialog's amount text in step with the stake bar. Every progress change, whether made
 * by the user or by code such as ChallengeDialog.setUser and the step buttons, shows the formatted
 * stake.
 */
package com.tornenex.scoreloop;

import android.widget.SeekBar;

import com.scoreloop.client.android.core.model.Money;
import com.scoreloop.client.android.core.model.MoneyFormatter;

class StakeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final ChallengeDialog dialog;

	StakeSeekListener(ChallengeDialog dialog) {
		this.dialog = dialog;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// selectedStake is used instead of progress because it clamps the index to the stakes
		// list.
		final Money stake = this.dialog.selectedStake();
		final String stakeText = MoneyFormatter.format(stake);

		this.dialog.amountText.setText(stakeText);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
