/*
 * Posts the message through the Facebook feed dialog, logging in first when no valid session
 * exists. The constructor restores a saved token and expiry from the activity's private
 * preferences. shareOnFacebook pauses the engine, then either opens the feed dialog directly or
 * authorizes with publish permissions. On login success, LoginDialogListener saves the new session
 * and calls postFeed. The listeners share this object's facebook, prefs and message fields, and
 * resume the engine when login fails or is cancelled or the feed dialog closes.
 */
package com.tornenex.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.Facebook;

public class FacebookShare
   {   
   private static final String[] PUBLISH_PERMISSIONS = { "publish_stream", "publish_actions" };
   
	DrahtkernActivity activity;
	public Facebook facebook;
   String message;
   SharedPreferences prefs;

	public FacebookShare(DrahtkernActivity activity, String message)
   	{
		this.activity = activity;
		this.facebook = new Facebook(DrahtkernEngine.getVariableValue("sys_appFacebookID"));
      this.message = message;
      
      // restore a previously saved session, if any
      this.prefs = this.activity.getPreferences(Context.MODE_PRIVATE);
      String access_token = prefs.getString("access_token", null);
      long expires = prefs.getLong("access_expires", 0);
      // A session is restored only when both a token and a nonzero expiry are stored; zero is the
      // default when nothing was saved.
      if(access_token != null && expires != 0)
         {
         this.facebook.setAccessToken(access_token);
         this.facebook.setAccessExpires(expires);
         }
   	}

	public void shareOnFacebook()
   	{
      // Paused before either branch, because both end in a dialog whose listener resumes the
      // engine.
      DrahtkernEngine.onActivityPaused();
	   if(this.facebook.isSessionValid())
	      this.postFeed();
	   else
	      this.facebook.authorize(this.activity, PUBLISH_PERMISSIONS, new LoginDialogListener(this));
   	}

	/**
	 * Also reached from LoginDialogListener after a successful login, so it relies only on fields
	 * set in the constructor.
	 */
	protected void postFeed()
   	{
		Bundle params = new Bundle();
		params.putString("name", DrahtkernEngine.getVariableValue("sys_appTitle"));
		params.putString("caption", this.message);
		params.putString("message", this.message);
		params.putString("description", DrahtkernEngine.getVariableValue("sys_appDescription"));
		params.putString("link", DrahtkernEngine.getVariableValue("sys_appURL"));
		params.putString("picture", DrahtkernEngine.getVariableValue("sys_appImageURL"));

		// ShareDialogListener resumes the engine on every outcome and notifies on success.
		this.facebook.dialog(this.activity, "feed", params, new ShareDialogListener(this));
   	}
   }
