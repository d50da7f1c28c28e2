/*
 * Opens a link from BuyFullVersionReceiver's activity. A non-empty url goes straight to an
 * ACTION_VIEW intent. An empty one shows a dialog whose Ok button opens fallbackUrl through
 * OpenUrlClickListener and whose cancel button closes it through DismissClickListener.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LinkOpenRunnable implements Runnable {
	final BuyFullVersionReceiver owner;
	private final String url;
	private final String title;
	private final String fallbackUrl;
	
	LinkOpenRunnable(BuyFullVersionReceiver owner, String url, String title, String fallbackUrl) {
		this.owner = owner;
		this.url = url;
		this.title = title;
		this.fallbackUrl = fallbackUrl;
	}
	
    public void run() {
    	// fallbackUrl is opened only after the user presses Ok.
    	if (url.length() == 0) {
			AlertDialog dialog = new AlertDialog.Builder(owner.activity).create();
	        // The title is the localized openLinkTitle, then a space, then the given title.
	        dialog.setTitle(owner.activity.getString(StringIds.openLinkTitle) + " " + title);
			dialog.setMessage(owner.activity.getString(StringIds.openLinkMessage));
	        dialog.setIcon(DrawableIds.appIcon);
			DialogInterface.OnClickListener ok = new OpenUrlClickListener(this, fallbackUrl);
			dialog.setButton("Ok", ok);
			DialogInterface.OnClickListener cancel = new DismissClickListener(this, dialog);
			dialog.setButton2(owner.activity.getString(StringIds.cancelButton), cancel);
			dialog.show();
		} else {
		    Uri uri = Uri.parse(url);
	        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
