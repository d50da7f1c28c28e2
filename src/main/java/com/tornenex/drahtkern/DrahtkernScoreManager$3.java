package com.tornenex.drahtkern;

import java.util.HashMap;
import java.util.Locale;

class DrahtkernScoreManager$3 extends DrahtkernEngineNotificationListener
{
    final DrahtkernScoreManager scoreManager;

    DrahtkernScoreManager$3(DrahtkernScoreManager scoreManager)
    {
        super();
        this.scoreManager = scoreManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        // Both the identifier key and the map must be present, or this throws; the identifier is
        // lowercased with the US locale.
        String identifier = ((String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyOpenFeintIdentifier")).toLowerCase(Locale.US);
        String displayName = (String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyName");
        scoreManager.activity.runOnUiThread(new AchievementUnlockTask(scoreManager, identifier, displayName));
    }
}
