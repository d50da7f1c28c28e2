package com.tornenex.scoreloop;

import android.content.Intent;
import android.view.View;

/**
 * Lets the user pick a picture; the result comes back to ProfileActivity as request 0.
 */
class PickImageClickListener implements View.OnClickListener {
	final ProfileActivity activity;

	PickImageClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any image MIME type is accepted, so the receiving side must cope with whatever format
		// the picker returns.
		intent.setType("image/*");
		this.activity.startActivityForResult(intent, 0);
	}
}
