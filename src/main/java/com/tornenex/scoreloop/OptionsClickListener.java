/*
 * Handles the options button by opening UserActivity's dialog 2. UserActivity builds that dialog
 * with ChallengeDialog and hands it the current buddy each time it is shown.
 */
package com.tornenex.scoreloop;

import android.content.Context;
import android.view.View;

class OptionsClickListener implements View.OnClickListener {

    final UserActivity activity;

    OptionsClickListener(UserActivity userActivity) {
        activity = userActivity;
    }

    @Override
    public void onClick(View v) {
        activity.getSharedPreferences("ScoreloopGameState", Context.MODE_PRIVATE);

        activity.showDialog(2);
    }
}
