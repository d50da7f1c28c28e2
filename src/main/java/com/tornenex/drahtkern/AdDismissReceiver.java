/*
 * Turns the ad-dismiss notification into an AdDismissTask run on the ad manager activity's UI
 * thread, and ignores the message and user info.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class AdDismissReceiver extends DrahtkernEngineNotificationListener
{
    final AdManager adManager;

    AdDismissReceiver(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        adManager.activity.runOnUiThread(new AdDismissTask(this));
    }
}
