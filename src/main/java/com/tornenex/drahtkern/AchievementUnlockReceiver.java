/*
 * Handles the engine's achievement-unlock notification by taking the identifier and display name
 * from its user info and passing them, with the score manager, to an AchievementUnlockTask on the
 * activity's UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;
import java.util.Locale;

class AchievementUnlockReceiver extends DrahtkernEngineNotificationListener
{
    final DrahtkernScoreManager scoreManager;

    AchievementUnlockReceiver(DrahtkernScoreManager scoreManager)
    {
        super();
        this.scoreManager = scoreManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        // Lowercasing with Locale.US gives the same result whatever the device language is.
        String identifier = ((String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyOpenFeintIdentifier")).toLowerCase(Locale.US);
        String displayName = (String)userInfo.get("kScoreManagerNotificationDidUnlockAchievementKeyName");
        scoreManager.activity.runOnUiThread(new AchievementUnlockTask(scoreManager, identifier, displayName));
    }
}
