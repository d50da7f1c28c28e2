/*
 * Forwards the ad-present notification and its user info map to an AdPresentTask, which runs on
 * the UI thread of the ad manager's activity.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class AdPresentReceiver extends DrahtkernEngineNotificationListener
{
    final AdManager adManager;

    AdPresentReceiver(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        adManager.activity.runOnUiThread(new AdPresentTask(this, userInfo));
    }
}
