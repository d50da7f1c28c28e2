/*
 * Moves the stake SeekBar forward one position per click, never past getMax(); each change reaches
 * the bar's change listener.
 */
package com.tornenex.scoreloop;

import android.view.View;
import android.widget.SeekBar;

class IncrementClickListener implements View.OnClickListener {
	private final SeekBar bar;

	IncrementClickListener(SeekBar bar) {
		this.bar = bar;
	}

	public void onClick(View v) {
		if (this.bar.getProgress() < this.bar.getMax()) {
			this.bar.setProgress(this.bar.getProgress() + 1);
		}
	}
}
