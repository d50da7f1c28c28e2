package com.tornenex.scoreloop;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.ScoresController;

/**
 * Submits a loaded score once a ScoresController response holds at least one score. Dialog 1 is
 * shown, then a new ScoreController sends the first score and SubmitResultObserver closes that
 * dialog with the outcome. Failures, empty lists and responses from other controllers do nothing.
 */
class ScoreSubmitObserver implements RequestControllerObserver {
	final LeaderboardActivity activity;
	
	ScoreSubmitObserver(LeaderboardActivity activity) {
		this.activity = activity;
	}

	public void requestControllerDidFail(RequestController controller,
			Exception exception) {
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		if ((controller instanceof ScoresController)
				&& (!((ScoresController) controller).getScores().isEmpty())) {
			this.activity.showDialog(1);

			final SubmitResultObserver submitResultObserver = new SubmitResultObserver(this);
			final ScoreController scoreController = new ScoreController(
					submitResultObserver);
			// Only the first score of the list is sent, even when there are several.
			scoreController.submitScore(((ScoresController) controller).getScores().get(0));
		}
	}

}
