package com.tornenex.drahtkern;

import java.util.HashMap;

class DrahtkernAdManager$2 extends DrahtkernEngineNotificationListener
{
    final AdManager adManager;

    DrahtkernAdManager$2(AdManager adManager)
    {
        super();
        this.adManager = adManager;
    }

    protected void didReceiveNotification(String s, HashMap hashmap)
    {
        // Dismissal carries no data; the payload is ignored.
        adManager.activity.runOnUiThread(new AdDismissTask(this));
    }
}
