/*
 * Unpacks a score-submit notification into a lowercased identifier, a name and a score. It hands
 * these, with the score manager, to a ScoreSubmitTask on the UI thread.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;
import java.util.Locale;

class ScoreSubmitReceiver extends DrahtkernEngineNotificationListener
{
    final DrahtkernScoreManager scoreManager;

    ScoreSubmitReceiver(DrahtkernScoreManager scoreManager)
    {
        super();
        this.scoreManager = scoreManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        // Locale.US keeps lowercasing independent of the device language; the identifier entry
        // must be present because it is dereferenced directly.
        String identifier = ((String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyOpenFeintIdentifier")).toLowerCase(Locale.US);
        String namePrefix = (String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyName");
        // The score stays a string here.
        String score = (String)userInfo.get("kScoreManagerNotificationSubmitScoreKeyScore");
        scoreManager.activity.runOnUiThread(new ScoreSubmitTask(scoreManager, identifier, namePrefix, score));
    }
}
