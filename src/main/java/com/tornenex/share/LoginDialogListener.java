/*
 * Handles the outcome of the login dialog opened by FacebookShare. Errors show an alert and resume
 * the engine, and cancel only resumes it. Success stores the token and expiry under the same keys
 * the constructor reads, then goes on to post the feed.
 */
package com.tornenex.share;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

class LoginDialogListener implements DialogListener
   {
   final FacebookShare owner;
   
   LoginDialogListener(FacebookShare owner)
      {
      this.owner = owner;
      }

	@Override
	public void onFacebookError(FacebookError e)
   	{
		DrahtkernEngine.displayGameAlertCenterMessage("Failed to login to facebook.");
      DrahtkernEngine.onActivityResumed();
   	}

	@Override
	public void onError(DialogError e)
   	{
		DrahtkernEngine.displayGameAlertCenterMessage("Failed to login to facebook.");
      DrahtkernEngine.onActivityResumed();
   	}

	@Override
	public void onComplete(Bundle values)
   	{
      SharedPreferences.Editor editor = this.owner.prefs.edit();
      editor.putString("access_token", this.owner.facebook.getAccessToken());
      editor.putLong("access_expires", this.owner.facebook.getAccessExpires());
      // Saved before posting so a later FacebookShare restores this session without logging in
      // again.
      editor.commit();
      
		// No resume here; the feed dialog's listener resumes the engine instead.
		this.owner.postFeed();
   	}

	@Override
	public void onCancel()
   	{
      DrahtkernEngine.onActivityResumed();
   	}
   }
