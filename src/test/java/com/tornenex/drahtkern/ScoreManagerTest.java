/*
 * Drives the score manager inside the running game. Setup enables it through engine variables,
 * starts the game and runs two seconds of main-looper time so the terms alert is up. Each test
 * then accepts or declines the terms before posting score or interface notifications. Results are
 * read from printed engine alerts, the manager's flag and stored preference, started screen
 * intents, and views of the leaderboard, user and challenge screens. Session.getCurrentSession()
 * is shared state that tests seed with other players and read back for balance and achievements.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.MoneyFormatter;
import com.scoreloop.client.android.core.model.Session;
import com.tornenex.flick.FlickFrankActivity;
import com.tornenex.scoreloop.AchievementsActivity;
import com.tornenex.scoreloop.LeaderboardActivity;
import com.tornenex.scoreloop.ProfileActivity;
import com.tornenex.scoreloop.UserActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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
		// Two seconds of looper time lets delayed start-up work run, including the terms alert
		// every test answers first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@After
	public void stopGame() {
		GameHost.stop(game);
	}

	private void post(String message, HashMap<String, String> userInfo) {
		DrahtkernEngine.postNotification(message, userInfo);
		GameHost.idle(activity);
		// A second idle lets work posted during the first pass run too.
		GameHost.idle(activity);
	}

	private void clickTerms(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		GameHost.idle(activity);
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline saves the current network so going online can restore it; setOnline(true)
		// must follow a setOnline(false), or it sets null.
		network = online ? network : manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	@Test
	public void firstLaunchTermsEnableManagerAndOptionsOpenTheScreens() {
		assertEquals(activity.getString(StringIds.termsMessage).replace("[APP_NAME]", "Flick Frank"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		// Accepting enables the manager and stores that in its preference file.
		assertTrue(activity.scoreManager.enabled);
		assertTrue(activity.getSharedPreferences("kScoreManagerPreferencesKey", Context.MODE_PRIVATE)
				.getBoolean("kScoreManagerPreferencesEnabled", false));

		// In the options alert, positive, neutral and negative open the leaderboard, achievements
		// and profile in that order.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		Class<?>[] screens = { LeaderboardActivity.class, AchievementsActivity.class, ProfileActivity.class };
		for (int i = 0; i < 3; i++) {
			post("kScoreManagerNotificationPresentUserInterface", null);
			AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Flick Frank: " + activity.getString(StringIds.scoreManagerTitle),
					shadowOf(options).getTitle().toString());
			options.getButton(buttons[i]).performClick();
			// Idling records the start request before it is read.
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
		// Neither the flag nor the preference is set, and a later score prints no alert.
		assertFalse(activity.scoreManager.enabled);
		assertFalse(activity.getSharedPreferences("kScoreManagerPreferencesKey", Context.MODE_PRIVATE)
				.getBoolean("kScoreManagerPreferencesEnabled", false));
		post("kScoreManagerNotificationSubmitScore", score("10"));
		assertFalse(engineOutput.contains("displayGameAlertCenterMessage"));
	}

	/**
	 * User info for a submission to the board identified as Main, with the score given as a
	 * string.
	 */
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
		// Online, a submission prints a confirmation, while the same call offline reports a local
		// save instead.
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Score submitted\")"));

		setOnline(false);
		post("kScoreManagerNotificationSubmitScore", score("99"));
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Highscore saved locally\")"));
		// Restores the network saved by setOnline(false).
		setOnline(true);
	}

	private List<String> names(LeaderboardActivity board, int searchList) {
		((Spinner) board.findViewById(ViewIds.search_list_spinner)).setSelection(searchList);
		GameHost.idle(activity);
		ListView list = (ListView) board.findViewById(ViewIds.p);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(ViewIds.t)).getText().toString());
		}
		return names;
	}

	private void click(Activity screen, int button) {
		screen.findViewById(button).performClick();
		GameHost.idle(activity);
	}

	@Test
	public void otherPlayersFromTheLeaderboardAreAddedAsBuddiesAndChallenged() {
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		// With Anna at 300, Ben at 100 and this player's 200, the board orders highest first and
		// puts Player 1 between them.
		Session.getCurrentSession().submitScoreOf("2", "Anna", 300);
		Session.getCurrentSession().submitScoreOf("3", "Ben", 100);
		post("kScoreManagerNotificationSubmitScore", score("200"));
		post("kScoreManagerNotificationPresentUserInterface", null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(Arrays.asList("Anna", "Player 1", "Ben"), names(board, 0));
		// one's own highlighted row, reused for another player, gets back readable text
		ListView rows = (ListView) board.findViewById(ViewIds.p);
		View reused = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
		assertEquals(Color.WHITE, ((TextView) reused.findViewById(ViewIds.t)).getCurrentTextColor());

		// Clicking row 0 opens Anna's user screen.
		rows.performItemClick(null, 0, 0);
		UserActivity anna = Robolectric.buildActivity(UserActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
		GameHost.idle(activity);
		Button add = (Button) anna.findViewById(ViewIds.add_buddy_button);
		assertEquals("Add Anna as buddy", add.getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.VISIBLE, anna.findViewById(ViewIds.options_button).getVisibility());
		// Adding Anna puts her into search list 1 next to the player, and removing her shows the
		// add button again.
		click(anna, ViewIds.add_buddy_button);
		assertEquals(Arrays.asList("Anna", "Player 1"), names(board, 1));
		click(anna, ViewIds.remove_buddy_button);
		assertEquals(View.VISIBLE, add.getVisibility());
		// Selecting list 0 first makes the next choice of list 1 a real change, because a spinner
		// reports no selection when set to its current position.
		names(board, 0);
		assertEquals(Arrays.asList("Player 1"), names(board, 1));
		// removing a player who is no buddy fails
		click(anna, ViewIds.remove_buddy_button);
		assertEquals(activity.getString(StringIds.ag),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		anna.findViewById(ViewIds.options_button).performClick();
		Dialog challenge = ShadowDialog.getLatestDialog();
		assertEquals(3, ((SeekBar) challenge.findViewById(ViewIds.v)).getMax()); // 2500 exceeds the balance of 1000
		// Five presses of ViewIds.j and then two of ViewIds.g leave the stake at 250 Coins.
		for (int i = 0; i < 5; i++) {
			challenge.findViewById(ViewIds.j).performClick();
		}
		challenge.findViewById(ViewIds.g).performClick();
		challenge.findViewById(ViewIds.g).performClick();
		assertEquals("250 Coins", ((TextView) challenge.findViewById(ViewIds.m)).getText().toString());
		// Sending the challenge takes the stake from the balance: 1000 minus 250 leaves 750.
		challenge.findViewById(ViewIds.w).performClick();
		GameHost.idle(activity);
		assertEquals("750 Coins", MoneyFormatter.format(Session.getCurrentSession().getBalance()));
		// with the balance spent, below every stake, only the smallest is shown and it can't be sent
		Session session = Session.getCurrentSession();
		// Two more challenges created directly on the session spend the balance down.
		session.createChallenge(session.getChallengeStakes().get(2), null);
		session.createChallenge(session.getChallengeStakes().get(1), null);
		// A new screen from the same intent reads the reduced balance.
		UserActivity again = Robolectric.buildActivity(UserActivity.class, anna.getIntent()).setup().get();
		GameHost.idle(activity);
		again.findViewById(ViewIds.options_button).performClick();
		Dialog spent = ShadowDialog.getLatestDialog();
		assertEquals(0, ((SeekBar) spent.findViewById(ViewIds.v)).getMax());
		assertEquals("100 Coins", ((TextView) spent.findViewById(ViewIds.m)).getText().toString());
		assertFalse(spent.findViewById(ViewIds.w).isEnabled());
		// A score submitted afterwards makes the engine print the challenge-incomplete message.
		post("kScoreManagerNotificationSubmitScore", score("400"));
		assertTrue(engineOutput.contains(activity.getString(StringIds.challengeIncompleteMessage)));
	}

	@Test
	public void unlockedAchievementIsAnnouncedOnceAndSynced() {
		clickTerms(AlertDialog.BUTTON_POSITIVE);
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("kScoreManagerNotificationDidUnlockAchievementKeyOpenFeintIdentifier", "First_Flick");
		userInfo.put("kScoreManagerNotificationDidUnlockAchievementKeyName", "First Flick");
		post("kScoreManagerNotificationDidUnlockAchievement", userInfo);
		// The same unlock is posted twice.
		post("kScoreManagerNotificationDidUnlockAchievement", userInfo);
		String output = engineOutput.toString();
		String message = "displayGameAlertCenterMessage(\"Unlocked Achievement: First Flick\")";
		assertTrue(output, output.contains(message));
		// Equal first and last positions show the message was printed exactly once.
		assertEquals(output.indexOf(message), output.lastIndexOf(message));
		// The session's first achievement ends up achieved with nothing left to submit.
		Achievement achievement = Session.getCurrentSession().getAchievements().get(0);
		assertTrue(achievement.isAchieved());
		assertFalse(achievement.needsSubmit());
	}
}
