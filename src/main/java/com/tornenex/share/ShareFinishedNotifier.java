/*
 * Runnable queued on the render thread after a successful feed post. It broadcasts the
 * finished-share notification, carrying the shared message in its userInfo map.
 */
package com.tornenex.share;

import com.tornenex.drahtkern.DrahtkernEngine;

import java.util.HashMap;

class ShareFinishedNotifier implements Runnable
	{
	final ShareDialogListener listener;

	ShareFinishedNotifier(ShareDialogListener listener)
		{
		this.listener = listener;
		}

	@Override
	public void run()
		{
		HashMap<String, Object> userInfo = new HashMap<String, Object>();

		userInfo.put("kAppNotificationShareOnFacebookKeyMessage", this.listener.owner.message);
		DrahtkernEngine.postNotification("kAppNotificationShareOnFacebookFinished", userInfo);
		}
	}
