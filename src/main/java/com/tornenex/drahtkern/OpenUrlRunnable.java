/*
 * When run, parses the stored url and starts an ACTION_VIEW intent for it from the owning
 * ExternalUrlReceiver's activity.
 */
package com.tornenex.drahtkern;

import android.content.Intent;
import android.net.Uri;

class OpenUrlRunnable implements Runnable {
	final ExternalUrlReceiver owner;
	private final String url;
	
	OpenUrlRunnable(ExternalUrlReceiver owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public void run() {
        Uri uri = Uri.parse(url);
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
