/*
 * Connects the engine to the Scoreloop client for scores and achievements. When the engine enables
 * it and a game id and secret are set, the constructor defers client creation to the UI thread. It
 * also registers receivers for the engine's present-UI, unlock and submit-score messages.
 * Acceptance of the terms is persisted in shared preferences, and initClient turns it into the
 * in-memory enabled flag that gates the dialogs, submissions and unlocks.
 */
package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Challenge;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;

import java.util.LinkedList;

public class DrahtkernScoreManager {
	
	private final int syncIntervalMs = 1000;
	
	final DrahtkernActivity activity;
	
	final private SharedPreferences prefs;
	final private String preferencesKey = "kScoreManagerPreferencesKey";
	final private String preferencesEnabledKey = "kScoreManagerPreferencesEnabled";
	
	/**
	 * Stays false until initClient finds stored acceptance; TermsObserver sets it back to false on
	 * refusal.
	 */
	boolean enabled = false;
	
	private Client client = null;
	
	private final String gameId;
	private final String gameSecret;
	
	public DrahtkernScoreManager(DrahtkernActivity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(preferencesKey, Context.MODE_PRIVATE);
		enabled = false;
        gameId = DrahtkernEngine.getVariableValue("sys_appScoreManagerAndroidGameID");
        gameSecret = DrahtkernEngine.getVariableValue("sys_appScoreManagerAndroidGameSecret");
		if (DrahtkernEngine.getVariableInt("sys_appScoreManagerEnabled")==0) {
			DrahtkernApp.logDebug("...DrahtkernScoreManager: score manager disabled");
		} else {
			// Missing credentials turn the engine variable off and return before the client or any
			// receiver is set up.
			if (gameId.length()==0 || gameSecret.length()==0) {
				DrahtkernEngine.setVariableBool("sys_appScoreManagerEnabled", false);
				DrahtkernApp.logError("...DrahtkernScoreManager: missing gameID/secret");
				return;
			}
			// The delay task defers initClient, so the client is created only after this
			// constructor has returned.
			activity.runOnUiThread(new ScoreManagerDelayTask(this));
			DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationPresentUserInterface", new ScoreManagerPresentUiReceiver(this));
			DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationDidUnlockAchievement", new AchievementUnlockReceiver(this));
			DrahtkernEngine.registerReceiverForMessage("kScoreManagerNotificationSubmitScore", new ScoreSubmitReceiver(this));
		}
	}
	
	/**
	 * Persists acceptance only. commit writes synchronously, so an initClient call right after it,
	 * as TermsObserver makes, reads the new value and sets enabled.
	 */
	public void setEnabled(boolean enabled) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(preferencesEnabledKey, enabled);
		editor.commit();
	}
	 
	private boolean isEnabledPreference() {
		return prefs.getBoolean(preferencesEnabledKey, false);
	}
	
	/**
	 * Creates the client once. With stored acceptance it sets enabled; otherwise it shows the
	 * terms only on a first launch, and later launches stay disabled until the options dialog is
	 * opened.
	 */
	final void initClient() {
        if (client==null) {
        	client = new Client(activity, gameId, gameSecret, null);
        }
        if (!isEnabledPreference()) {
        	if (activity.isFirstLaunch()) {
            	showTermsDialog();
            	return;
        	}
        } else {
        	enabled = true;
        }
	}
	
	final void showOptionsDialog() {
        // While disabled, it shows the terms if acceptance was never stored, and nothing if
        // acceptance is stored but initClient has not yet set enabled.
        if (!enabled) {
        	if (!isEnabledPreference()) {
        		showTermsDialog();
        	}
        	return;
        }
        
        String appTitle = DrahtkernEngine.getVariableValue("sys_appTitle");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        
        builder.setIcon(DrawableIds.appIcon);
        builder.setTitle(appTitle + ": " + activity.getString(StringIds.scoreManagerTitle));
        builder.setMessage(StringIds.scoreManagerMessage);
        builder.setPositiveButton(StringIds.leaderboardsButton, new LeaderboardClickListener(this)).
             setNeutralButton(StringIds.achievementsButton, new AchievementsClickListener(this)).
             setNegativeButton(StringIds.profileButton, new ProfileClickListener(this));
        AlertDialog dialog = builder.create();
        
        dialog.show();
	}
	
	public void showTermsDialog() {
		if (enabled) return;
		
		String appTitle = DrahtkernEngine.getVariableValue("sys_appTitle");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		String message = activity.getString(StringIds.termsMessage).replace("[APP_NAME]", appTitle);
		builder.setIcon(DrawableIds.appIcon);
		builder.setTitle("Leaderboards and Achievements");
		builder.setMessage(message);
        builder.setPositiveButton(StringIds.termsAcceptButton, new TermsClickListener(this)).
                setNegativeButton(StringIds.cancelButton, new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        
        dialog.show();
	}
	
	protected void submitScore(String mode, String context, String value) {
		if (enabled) {
			// value must parse as a double, or parseDouble throws NumberFormatException; for
			// example, "1250" submits 1250.0.
			double d = Double.parseDouble(value);
			Score score = new Score(Double.valueOf(d), null);
			Challenge challenge = Session.getCurrentSession().getChallenge();
			ScoreSubmitObserver observer = new ScoreSubmitObserver(this,challenge);
        	ScoreController controller = new ScoreController(observer);
        	// With a running challenge, the score is submitted for it, and ScoreSubmitObserver
        	// builds a challenge-specific message from the same challenge.
        	if (challenge!=null) {
        		controller.setShouldSubmitScoreForChallenge(true);
        	}
        	controller.submitScore(score);
		}
	}
	
	protected void showMessage(String msg) {
		// The engine draws the alerts, so the message is routed to the render thread instead of
		// being shown here.
		activity.runOnRenderThread(new AlertCenterMessageTask(this,msg));
	}
	
	protected void unlockAchievement(String awardId, String achievementTitle) {
		if (enabled) {
			// The achievement is marked in AchievementUnlockObserver after the load returns, and a
			// full sync follows.
			AchievementUnlockObserver observer = new AchievementUnlockObserver(this,awardId,achievementTitle);
			AchievementsController controller = new AchievementsController(observer);
			controller.setForceInitialSync(true);
			controller.loadAchievements();
		}
	}
	
	static public void syncAchievements() {
		// Not gated by enabled. Each call gets a fresh queue, which AchievementSyncObserver fills
		// with pending achievements and submits in turn.
		LinkedList<Achievement> queue = new LinkedList<Achievement>();
		AchievementSyncObserver syncObserver = new AchievementSyncObserver(queue);
		AchievementsController syncController = new AchievementsController(syncObserver);
		syncController.setForceInitialSync(true);
		syncController.loadAchievements();
	}

}
