/*
 * Runs on the UI thread after a successful post: it queues the finished notification on the render
 * thread, shows a success alert and resumes the engine that postStatus paused.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernEngine;

class ShareSuccessRunnable implements Runnable
{
    final TwitterShare share;

    ShareSuccessRunnable(TwitterShare twitterShare)
    {
	share = twitterShare;
    }

    public void run()
    {
	share.activity.runOnRenderThread(new NotifyShareRunnable(this));

	DrahtkernEngine.displayGameAlertCenterMessage("Posted status to twitter.");

	DrahtkernEngine.onActivityResumed();
    }
}
