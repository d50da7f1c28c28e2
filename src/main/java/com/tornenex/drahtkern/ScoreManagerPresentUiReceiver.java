/*
 * Whenever the present-UI notification arrives, it posts a ScoreManagerPresentUiTask for its score
 * manager to the UI thread of the manager's activity and ignores the user info.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class ScoreManagerPresentUiReceiver extends DrahtkernEngineNotificationListener
{
    final DrahtkernScoreManager scoreManager;

    ScoreManagerPresentUiReceiver(DrahtkernScoreManager scoreManager)
    {
        super();
        this.scoreManager = scoreManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        scoreManager.activity.runOnUiThread(new ScoreManagerPresentUiTask(scoreManager));
    }
}
