/*
 * Moves the stake SeekBar back one position per click and stops at 0, so progress never goes
 * negative.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.SeekBar;

class DecrementClickListener implements View.OnClickListener {
	private final SeekBar bar;

	DecrementClickListener(SeekBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		if (this.bar.getProgress() > 0) {
			this.bar.setProgress(this.bar.getProgress() - 1);
		}
	}
}
