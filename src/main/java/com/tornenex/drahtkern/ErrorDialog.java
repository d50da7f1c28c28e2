/*
 * Runnable that shows an untitled alert dialog with the exception's message when run; it must run
 * on the UI thread, as Android dialogs require.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;

class ErrorDialog implements Runnable {
	private final Exception error;
	final DrahtkernActivity activity;
	
	ErrorDialog(DrahtkernActivity activity, Exception error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage(error.getMessage());
		dialog.show();
	}
}
