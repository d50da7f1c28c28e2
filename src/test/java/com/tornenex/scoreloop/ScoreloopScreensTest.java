/*
 * Drives the Scoreloop screens (leaderboard, user, profile, achievements) end to end under
 * Robolectric, using the session that each test's setup creates. Scores and achievements are
 * seeded through the session and ScoreController, a screen is built with open(), and idle() drains
 * the main looper so that asynchronous answers reach the views before the assertions run. Network
 * loss is simulated with setOnline, which must be called with false before true, and every test
 * that goes offline turns the network back on before it ends.
 */
package com.tornenex.scoreloop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Client;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.tornenex.drahtkern.StringIds;
import com.tornenex.drahtkern.ViewIds;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScoreloopScreensTest {
	/**
	 * Current session after the Client is built; the tests read its user, score lists and
	 * achievements to check what the screens did.
	 */
	private Session session;
	private NetworkInfo network;

	@Before
	public void startSession() {
		// The instance is discarded; the current session is read only after it has been built.
		new Client(RuntimeEnvironment.getApplication(), "game", "secret", null);
		session = Session.getCurrentSession();
	}

	/**
	 * Runs delayed tasks as well, so answers posted with a delay are on screen before the next
	 * assertion.
	 */
	private static void idle() {
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline saves the active network so that going online can restore it; calling with
		// true before any false leaves network null and so keeps the device offline.
		network = online ? network : manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	private static void submit(double result) {
		// Submits with a null mode through a fresh controller, then drains the looper so the score
		// is stored before the next step.
		new ScoreController(new NoOpObserver()).submitScore(new Score(result, null));
		idle();
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() creates, starts, resumes and shows the screen; draining the looper afterwards
		// lets its first load finish before the caller inspects it.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void leaderboardPagesSwitchesListsAndOpensTheUser() {
		// Twelve scores, 100 to 1200, fill one page of ten and leave two for the second page:
		// ranks 1 to 10, then 11 and 12.
		for (int i = 1; i <= 12; i++) {
			submit(i * 100);
		}
		LeaderboardActivity board = open(LeaderboardActivity.class, null);
		ListView list = (ListView) board.findViewById(ViewIds.p);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals(Integer.valueOf(1), ((Score) list.getAdapter().getItem(0)).getRank());
		assertEquals(View.VISIBLE, board.nextRangeButton.getVisibility());
		assertEquals(View.GONE, board.previousRangeButton.getVisibility());

		board.nextRangeButton.performClick();
		idle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Integer.valueOf(11), ((Score) list.getAdapter().getItem(0)).getRank());
		assertEquals(View.GONE, board.nextRangeButton.getVisibility());
		assertEquals(View.VISIBLE, board.previousRangeButton.getVisibility());

		// a second request before the answer cancels the first; only the second one shows
		board.previousRangeButton.performClick();
		board.nextRangeButton.performClick();
		idle();
		assertEquals(Integer.valueOf(11), ((Score) list.getAdapter().getItem(0)).getRank());
		// Passes if no alert was ever made or if the latest one is already dismissed.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

		board.searchListSpinner.setSelection(2);
		idle();
		assertEquals(0, list.getAdapter().getCount());
		board.searchListSpinner.setSelection(1);
		idle();
		assertEquals(10, list.getAdapter().getCount());

		// Every score came from the session's own user, so row 0 opens that user, and the screen
		// then hides the add-buddy and options buttons.
		list.performItemClick(null, 0, 0);
		Intent user = shadowOf(board).getNextStartedActivity();
		assertEquals(session.getUser().getIdentifier(), user.getStringExtra("userID"));
		UserActivity own = open(UserActivity.class, user);
		assertEquals(View.GONE, own.addBuddyButton.getVisibility());
		assertEquals(View.GONE, own.optionsButton.getVisibility());

		// offline the user screen shows its error, which closes it
		setOnline(false);
		UserActivity screen = open(UserActivity.class, user);
		assertEquals(screen.getString(StringIds.r), alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(screen.isFinishing());
		setOnline(true);
	}

	@Test
	public void localScoresAreSubmittedRemovedAndShared() throws InterruptedException {
		// Submitted while offline, so the leaderboard opens with its load error; menu item 0 then
		// retries the submission and fails the same way until the network returns.
		setOnline(false);
		submit(500);
		LeaderboardActivity board = open(LeaderboardActivity.class, null);
		assertEquals(board.getString(StringIds.leaderboard_error), alertMessage());
		shadowOf(board).clickMenuItem(0);
		idle();
		assertEquals(board.getString(StringIds.score_submit_failed), alertMessage());

		setOnline(true);
		shadowOf(board).clickMenuItem(0);
		idle();
		assertEquals(board.getString(StringIds.scoreSubmittedMessage), alertMessage());
		// After the retry while online, the global list holds exactly the one score.
		assertEquals(1, session.getScores(SearchList.GLOBAL).size());

		setOnline(false);
		submit(300);
		setOnline(true);
		shadowOf(board).clickMenuItem(2);
		// Draining the looper does not finish what menu item 2 starts, so the test polls on the
		// real clock for up to 100 × 20 ms = 2 s.
		for (int i = 0; i < 100 && !session.getScores(SearchList.LOCAL).isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(session.getScores(SearchList.LOCAL).isEmpty());

		// A fresh RoboMenu is filled to check that item 1 exists before it is clicked.
		RoboMenu menu = new RoboMenu(board);
		board.onCreateOptionsMenu(menu);
		idle();
		assertNotNull(menu.findItem(1));
		shadowOf(board).clickMenuItem(1);
		// The started intent wraps the share intent under EXTRA_INTENT, as Intent.createChooser
		// does, so the text is read from the inner one.
		Intent share = shadowOf(board).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected text uses the 500 score at rank 1.
		assertEquals(board.getString(StringIds.share_score, "500 points", 1), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void profileChecksEmailAndSavesProfileAndPicture() {
		ProfileActivity profile = open(ProfileActivity.class, null);
		profile.loginField.setText("frank");
		profile.emailField.setText("f@b.c");
		// The malformed address is rejected without waiting on the looper: the alert is up before
		// any idle() and the email stays unset.
		profile.findViewById(ViewIds.change_button).performClick();
		assertEquals(profile.getString(StringIds.w), alertMessage());
		assertNull(session.getUser().getEmailAddress());

		profile.emailField.setText("frank@example.com");
		profile.findViewById(ViewIds.change_button).performClick();
		idle();
		assertEquals(profile.getString(StringIds.profile_saved), alertMessage());
		assertEquals("frank", session.getUser().getDisplayName());
		assertEquals("frank@example.com", open(ProfileActivity.class, null).emailField.getText().toString());

		// Robolectric prepares a managed dialog only when creating it, so reused ones are checked
		// by the message the screen set
		Uri picture = Uri.parse("content://media/external/images/1");
		// Registering two bytes lets the content resolver open the picked URI.
		shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2 }));
		// Cleared first, so the assertion below can pass only if this pick sets the message again.
		profile.statusMessage = null;
		pickImage(profile, picture);
		assertEquals(profile.getString(StringIds.profile_saved), profile.statusMessage);
		assertTrue(session.getUser().getImageUrl().startsWith("file:"));
		// A file URI with nothing behind it sets the error message instead of the status message.
		pickImage(profile, Uri.parse("file:///missing.png"));
		assertEquals(profile.getString(StringIds.image_error), profile.errorMessage);

		setOnline(false);
		profile.findViewById(ViewIds.change_button).performClick();
		idle();
		assertEquals(profile.getString(StringIds.profile_error), profile.statusMessage);
		setOnline(true);
	}

	/**
	 * Clicks the image button, checks that the screen asked for a result with request code 0, and
	 * answers that request with RESULT_OK and the picture URI as data.
	 */
	private static void pickImage(ProfileActivity profile, Uri picture) {
		profile.findViewById(ViewIds.image_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(profile).peekNextStartedActivityForResult();
		assertEquals(0, request.requestCode);
		shadowOf(profile).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
		idle();
	}

	@Test
	public void achievementsScreenShowsStateOrError() {
		// first_flick is marked achieved while long_flick is only fetched, so the two rows are
		// expected to show different texts, StringIds.a and StringIds.c.
		session.getAchievement("first_flick").setAchieved();
		session.getAchievement("long_flick");
		AchievementsActivity screen = open(AchievementsActivity.class, null);
		ListView list = screen.achievementsList;
		assertEquals(screen.getString(StringIds.a),
				((TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.d)).getText().toString());
		assertEquals(screen.getString(StringIds.c),
				((TextView) list.getAdapter().getView(1, null, list).findViewById(ViewIds.d)).getText().toString());

		setOnline(false);
		// The new screen is not kept; the latest alert is compared with the string looked up
		// through the first screen.
		open(AchievementsActivity.class, null);
		assertEquals(screen.getString(StringIds.achievements_error), alertMessage());
		setOnline(true);
	}
}
