/*
 * Ok handler for LinkOpenRunnable's dialog that opens the stored url with an ACTION_VIEW intent,
 * reaching the activity through parent.owner.
 */
package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
	final LinkOpenRunnable parent;
	private final String url;

	OpenUrlClickListener(LinkOpenRunnable parent, String url) {
		this.parent = parent;
		this.url = url;
	}
	
	@Override 
	public void onClick(DialogInterface dialog, int which) {
	    Uri uri = Uri.parse(url);
        parent.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
