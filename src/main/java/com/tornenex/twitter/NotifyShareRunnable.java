package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernEngine;

import java.util.HashMap;

/**
 * Tells the engine that the share finished, including the posted message text.
 */
class NotifyShareRunnable implements Runnable
{
    final ShareSuccessRunnable postRunnable;

    NotifyShareRunnable(ShareSuccessRunnable shareRunnable)
    {
	postRunnable = shareRunnable;
    }

    public void run()
    {
	HashMap<String, Object> params = new HashMap<String, Object>();
	params.put("kAppNotificationShareOnTwitterKeyMessage", postRunnable.share.message);

	DrahtkernEngine.postNotification("kAppNotificationShareOnTwitterFinished", params);
    }
}
