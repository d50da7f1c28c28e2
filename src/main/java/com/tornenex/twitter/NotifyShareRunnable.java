/*
 * Posts the engine notification that a share finished, with the shared message stored under the
 * message key of the user-info map; ShareSuccessRunnable queues it on the render thread.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernEngine;

import java.util.HashMap;

class NotifyShareRunnable implements Runnable
{
    final ShareSuccessRunnable successRunnable;

    NotifyShareRunnable(ShareSuccessRunnable successRunnable)
    {
	this.successRunnable = successRunnable;
    }

    public void run()
    {
	HashMap<String, Object> userInfo = new HashMap<String, Object>();
	userInfo.put("kAppNotificationShareOnTwitterKeyMessage", successRunnable.share.message);

	DrahtkernEngine.postNotification("kAppNotificationShareOnTwitterFinished", userInfo);
    }
}
