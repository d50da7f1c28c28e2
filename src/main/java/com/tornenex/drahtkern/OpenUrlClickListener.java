package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final LinkOpenRunnable parent;
	private final String url;

	OpenUrlClickListener(LinkOpenRunnable o, String url) {
		this.parent = o;
		this.url = url;
	}
	
	@Override 
	public void onClick(DialogInterface dialogInterface, int i) {
	    Uri uri = Uri.parse(url);
        parent.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
