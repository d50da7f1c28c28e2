package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ChallengeController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Session;
import com.tornenex.flick.FlickFrankActivity;
import com.tornenex.scoreloop.AchievementsActivity;
import com.tornenex.scoreloop.LeaderboardActivity;
import com.tornenex.scoreloop.ProfileActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
	private ActivityController<? extends DrahtkernActivity> game;
	private DrahtkernActivity activity;
	@Rule
	public final EngineOutput engineOutput = new EngineOutput();
	private NetworkInfo network;

	@Before
	public void startGameWithScoreManager() {
		DrahtkernEngine.terminate();
		DrahtkernEngine.setVariableBool("sys_appScoreManagerEnabled", true);
		DrahtkernEngine.setVariableValue("sys_appScoreManagerAndroidGameID", "game");
		DrahtkernEngine.setVariableValue("sys_appScoreManagerAndroidGameSecret", "secret");
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick Frank");
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@After
	public void stopGame() {
		GameHost.stop(game);
	}

	private void post(String message, HashMap<String, String> userInfo) {
		DrahtkernEngine.postNotification(message, userInfo);
		GameHost.idle(activity);
		GameHost.idle(activity);
	}

	private void clickTerms(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		GameHost.idle(activity);
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = online ? network : manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	@Test
	public void firstLaunchTermsEnableManagerAndOptionsOpenTheScreens() {
		assertEquals(activity.getString(StringIds.termsMessage).replace("[APP_NAME]", "Flick Frank"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.scoreManager.enabled);
		assertTrue(activity.getSharedPreferences("kScoreManagerPreferencesKey", Context.MODE_PRIVATE)
				.getBoolean("kScoreManagerPreferencesEnabled", false));

		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		Class<?>[] screens = { LeaderboardActivity.class, AchievementsActivity.class, ProfileActivity.class };
		for (int i = 0; i < 3; i++) {
			post("kScoreManagerNotificationPresentUserInterface", null);
			AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Flick Frank: " + activity.getString(StringIds.scoreManagerTitle),
					shadowOf(options).getTitle().toString());
			options.getButton(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void declinedOrUnansweredTermsKeepManagerOff() {
		clickTerms(AlertDialog.BUTTON_NEGATIVE);
		setOnline(false);
		post("kScoreManagerNotificationPresentUserInterface", null);
		// still the terms, not the options; accepting offline gets no answer from the service
		assertEquals(activity.getString(StringIds.termsAcceptButton),
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.scoreManager.enabled);
		assertFalse(activity.getSharedPreferences("kScoreManagerPreferencesKey", Context.MODE_PRIVATE)
				.getBoolean("kScoreManagerPreferencesEnabled", false));
		post("kScoreManagerNotificationSubmitScore", score("10"));
		assertFalse(engineOutput.contains("displayGameAlertCenterMessage"));
	}

	private static HashMap<String, String> score(String value) {
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("kScoreManagerNotificationSubmitScoreKeyOpenFeintIdentifier", "Main");
		userInfo.put("kScoreManagerNotificationSubmitScoreKeyName", "main");
		userInfo.put("kScoreManagerNotificationSubmitScoreKeyScore", value);
		return userInfo;
	}

	@Test
	public void submittedScoresReachLeaderboardAndAlertsTheEngine() {
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		post("kScoreManagerNotificationSubmitScore", score("1234"));
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Score submitted\")"));

		setOnline(false);
		post("kScoreManagerNotificationSubmitScore", score("99"));
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Highscore saved locally\")"));
		setOnline(true);

		new ChallengeController(new RequestControllerObserver() {
			public void requestControllerDidReceiveResponse(RequestController controller) {
			}

			public void requestControllerDidFail(RequestController controller, Exception exception) {
			}
		}).createChallenge(Session.getCurrentSession().getChallengeStakes().get(0), null);
		post("kScoreManagerNotificationSubmitScore", score("50"));
		assertTrue(engineOutput.contains(activity.getString(StringIds.challengeIncompleteMessage)));

		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
		GameHost.idle(activity);
		ListView list = (ListView) board.findViewById(ViewIds.p);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("1,234", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.s)).getText().toString());
	}

	@Test
	public void unlockedAchievementIsAnnouncedOnceAndSynced() {
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("kScoreManagerNotificationDidUnlockAchievementKeyOpenFeintIdentifier", "First_Flick");
		userInfo.put("kScoreManagerNotificationDidUnlockAchievementKeyName", "First Flick");
		post("kScoreManagerNotificationDidUnlockAchievement", userInfo);
		post("kScoreManagerNotificationDidUnlockAchievement", userInfo);
		String output = engineOutput.toString();
		String message = "displayGameAlertCenterMessage(\"Unlocked Achievement: First Flick\")";
		assertTrue(output, output.contains(message));
		assertEquals(output.indexOf(message), output.lastIndexOf(message));
		Achievement achievement = Session.getCurrentSession().getAchievements().get(0);
		assertTrue(achievement.isAchieved());
		assertFalse(achievement.needsSubmit());
	}
}
