/*
 * Ok handler for OrientationCheckRunnable's first-launch dialog: shows a center alert pointing to
 * the settings button, then dismisses the dialog stored at construction rather than the one passed
 * to onClick.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;

class MisconfigDialogListener implements DialogInterface.OnClickListener {
	final OrientationCheckRunnable owner;
	private final AlertDialog dialog;

	MisconfigDialogListener(OrientationCheckRunnable owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    DrahtkernEngine.displayGameAlertCenterMessage("Game is not running smooth? Press the Android settings button!");			
	    this.dialog.dismiss();
	}
}
