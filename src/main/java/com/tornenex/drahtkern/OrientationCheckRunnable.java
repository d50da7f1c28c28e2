/*
 * Runs three startup checks on the activity, in order. It compares the package name with the
 * engine variable sys_appID and shows a dialog naming both when they differ. It forces the
 * requested orientation to match window_landscape, with a log line and a toast when a change is
 * needed. On first launch it shows the misconfiguration dialog, which MisconfigDialogListener
 * handles.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

class OrientationCheckRunnable implements Runnable {
	final DrahtkernActivity activity;

	OrientationCheckRunnable(DrahtkernActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String pn = activity.getPackageName();
		String nn = DrahtkernEngine.getVariableValue("sys_appID");
		// This mismatch dialog has no buttons and does not stop the checks that follow.
		if (pn.equals(nn) == false) {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setMessage("package name does not match manifest.xml='"+pn+"' != sys_appID='"+nn+ "'");
			dialog.show();
		}

		// Enforce orientation
		boolean wantsLandscape = DrahtkernEngine.isVariableTrue("window_landscape");
		// Only landscape or portrait is ever chosen, so any other requested orientation counts as
		// a mismatch.
		int orientation = wantsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		int requestedOrientation = activity.getRequestedOrientation();
		if (requestedOrientation != orientation) {
			DrahtkernApp.logWarning("Manifest orientation does not match game orientation. Please update manifest.xml and specify matching orientation");

			String msg = "Manifest orientation does not match game orientation. Please update manifest.xml and specify matching orientation";
			Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
			if (toast != null) {
				toast.show();
			}

			// The game's choice overrides the manifest at run time.
			activity.setRequestedOrientation(orientation);
		}
		
		// Display message
		if (activity.firstLaunch) {
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
	        dialog.setTitle(activity.getString(StringIds.misconfigTitle));
	        dialog.setMessage(activity.getString(StringIds.misconfigMessage));
	        dialog.setIcon(DrawableIds.appIcon);
	        DialogInterface.OnClickListener ok = new MisconfigDialogListener(this, dialog);
	        dialog.setButton("Ok", ok);
	        dialog.show();
		}
	}
}
