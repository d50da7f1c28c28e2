/*
 * Cancel button of the terms dialog; it does nothing, so the dialog just closes and enabled is
 * left as it was.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DrahtkernScoreManager manager;
	
	CancelClickListener(DrahtkernScoreManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}
	
}
