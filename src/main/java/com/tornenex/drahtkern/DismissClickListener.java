/*
 * Dialog button handler that dismisses the AlertDialog given at construction, whichever button
 * fired; LinkOpenRunnable uses it for its cancel button.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final LinkOpenRunnable parent;
	private final AlertDialog dialog;

	DismissClickListener(LinkOpenRunnable parent, AlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override 
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();
	}
}
