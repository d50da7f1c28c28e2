/*
 * Handles the outcome of the feed dialog. Errors show an alert and resume the engine, and cancel
 * only resumes it. Success schedules the finished notification on the render thread, then resumes.
 */
package com.tornenex.share;

import android.os.Bundle;

import com.tornenex.drahtkern.DrahtkernEngine;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

class ShareDialogListener implements DialogListener
   {
   final FacebookShare owner;
   
   ShareDialogListener(FacebookShare owner)
      {
      this.owner = owner;
      }

	@Override
	public void onFacebookError(FacebookError e)
   	{
		DrahtkernEngine.displayGameAlertCenterMessage("Failed to post to facebook.");
      DrahtkernEngine.onActivityResumed();
   	}

	@Override
	public void onError(DialogError e)
   	{
		DrahtkernEngine.displayGameAlertCenterMessage("Failed to post to facebook.");
      DrahtkernEngine.onActivityResumed();
   	}

	@Override
	public void onComplete(Bundle values)
   	{
      // The notification runs on the render thread, not in this callback, and reads the owner's
      // message there.
      this.owner.activity.runOnRenderThread(new ShareFinishedNotifier(this));
      DrahtkernEngine.onActivityResumed();
   	}

	@Override
	public void onCancel()
   	{
      // Cancel shows no alert and posts no notification.
      DrahtkernEngine.onActivityResumed();
   	}
   }
