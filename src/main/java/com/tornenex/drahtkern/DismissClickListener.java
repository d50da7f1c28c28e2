package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final LinkOpenRunnable parent;
	private final AlertDialog dialog;

	DismissClickListener(LinkOpenRunnable o, AlertDialog d) {
		this.parent = o;
		this.dialog = d;
	}
	
	@Override 
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.dismiss();
	}
}
