package com.tornenex.drahtkern;

import java.util.HashMap;

class DrahtkernScoreManager$2 extends DrahtkernEngineNotificationListener
{
    final DrahtkernScoreManager scoreManager;

    DrahtkernScoreManager$2(DrahtkernScoreManager scoreManager)
    {
        super();
        this.scoreManager = scoreManager;
    }

    protected void didReceiveNotification(String message, HashMap userInfo)
    {
        // Posted to the UI thread through the manager's activity.
        scoreManager.activity.runOnUiThread(new ScoreManagerPresentUiTask(scoreManager));
    }
}
