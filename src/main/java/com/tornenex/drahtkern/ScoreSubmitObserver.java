/*
 * Reports the outcome of a score submission as an in-game message. A plain submission shows a
 * generic confirmation. With a challenge, it reports a win with the contender's name, score and
 * prize, a loss with the name and score, or that the challenge is still open, and then reloads the
 * current user. On failure, only a ScoreSubmitException produces a message, saying the score was
 * kept locally.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.MoneyFormatter;
import com.scoreloop.client.android.core.model.ScoreFormatter;
import com.scoreloop.client.android.core.model.ScoreSubmitException;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

class ScoreSubmitObserver implements RequestControllerObserver {
	final DrahtkernScoreManager scoreManager;
	/**
	 * The challenge that was active when the score was submitted, or null; it selects which
	 * message is built.
	 */
	private final Challenge challenge;

	ScoreSubmitObserver(DrahtkernScoreManager scoreManager, final Challenge challenge) {
		this.scoreManager = scoreManager;
		this.challenge = challenge;
	}

	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
    	if (exception instanceof ScoreSubmitException) {
    		scoreManager.showMessage("Highscore saved locally");
    	}
    }
    
    @Override
    public void requestControllerDidReceiveResponse(RequestController controller) {
    	String message = null;
    	
    	if (challenge == null) {
    		message = scoreManager.activity.getString(StringIds.scoreSubmittedMessage);
    	} else {
    		if (challenge.isComplete()) {
    			// A win is decided by comparing the session user with the challenge's winner
    			// through equals.
    			User me = Session.getCurrentSession().getUser();
    			User contender = challenge.getContender();
	    		if (me.equals(challenge.getWinner())) {
	    			message = scoreManager.activity.getString(StringIds.challengeWonMessage, contender.getDisplayName(), ScoreFormatter.format(challenge.getContenderScore()), MoneyFormatter.format(challenge.getPrize()));
	    		} else {
	    			message = scoreManager.activity.getString(StringIds.challengeLostMessage, contender.getDisplayName(), ScoreFormatter.format(challenge.getContenderScore()));
	    		}
	    	} else {
	    		message = scoreManager.activity.getString(StringIds.challengeIncompleteMessage);
	    	}
    		// The current user is reloaded after every challenge response, whether the challenge
    		// is complete or not.
    		UserLoadObserver observer = new UserLoadObserver(this);
    		UserController userController = new UserController(observer);
    		userController.loadUser();
    	}
    	
        if (message!=null) scoreManager.showMessage(message);
    }

}
