/*
 * Drives the review prompt through real game starts and further launches, with each test seeding
 * the rater's launch count and first-launch date in shared preferences and then checking whether
 * the "Do you like" alert shows. configure resets the engine and sets the title, package ID and
 * review flag, so it must run before startGame. launch reuses the activity that startGame stored.
 * prompt finds the alert among every dialog shown so far, and click presses a button and idles so
 * the reaction runs before the next assertion.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.tornenex.flick.FlickFrankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
	/**
	 * Keys under which the rater's launch counter and first-launch timestamp sit; tests write them
	 * directly to skip ahead in count or time.
	 */
	private static final String COUNT = "kPreferencesKeyLaunchCount", FIRST = "kPreferencesKeyFirstLaunchDate";
	private ActivityController<FlickFrankActivity> game;
	private DrahtkernActivity activity;
	private SharedPreferences prefs;

	@Before
	public void configure() {
		DrahtkernEngine.terminate();
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick");
		DrahtkernEngine.setVariableValue("sys_appID", "com.tornenex.flick");
		DrahtkernEngine.setVariableBool("sys_appAsksForReview", true);
		// The same preference file the rater reads; tests edit it before or between launches.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kAppiraterPreferencesKey", Context.MODE_PRIVATE);
	}

	@After
	public void stop() {
		GameHost.stop(game);
	}

	/**
	 * Starts the game, keeps its activity for launch and click, and returns the prompt if one is
	 * showing, or null.
	 */
	private AlertDialog startGame() {
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
		return prompt();
	}

	/** A further launch as the game's start makes it. */
	private AlertDialog launch() {
		// Constructing the rater counts as the launch; idling lets any dialog it posts appear
		// before prompt looks.
		new AppRater(activity);
		GameHost.idle(activity);
		return prompt();
	}

	private static AlertDialog prompt() {
		// getShownDialogs also returns dialogs already closed, so isShowing drops them, and the
		// title prefix picks the rater's alert out of any other alert.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getTitle()).startsWith("Do you like")) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		GameHost.idle(activity);
	}

	private void firstLaunchDaysAgo(int days) {
		// Moves the first launch back by whole days, e.g. 3 gives now minus 259,200,000 ms; the
		// product is a long because DAY_IN_MILLIS is one.
		prefs.edit().putLong(FIRST, System.currentTimeMillis() - days * DateUtils.DAY_IN_MILLIS).commit();
	}

	@Test
	public void promptAtStartRatesInStoreAndNeverAsksAgain() {
		// A count of 3 and a first launch 1 ms after the epoch make both minimums already met, so
		// the start itself prompts.
		prefs.edit().putInt(COUNT, 3).putLong(FIRST, 1L).commit();
		AlertDialog dialog = startGame();
		assertNotNull(dialog);
		assertEquals("Do you like Flick?", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("playing Flick,"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.tornenex.flick", shadowOf(activity).getNextStartedActivity().getDataString());
		// Accepting is final: a further launch shows no prompt.
		assertNull(launch());
	}

	@Test
	public void promptNeedsMinimumLaunchesAndDays() {
		assertNull(startGame());
		firstLaunchDaysAgo(3);
		assertNull(launch());
		assertNull(launch());
		// After the date was set three days back, this launch prompts; it is dismissed without
		// pressing any button.
		launch().dismiss();
		firstLaunchDaysAgo(2);
		// With the first launch two days back, no prompt shows until the day minimum is lowered
		// below.
		assertNull(launch());
		DrahtkernEngine.setVariableValue("sys_appAsksForReviewMinimumUses", "7");
		DrahtkernEngine.setVariableValue("sys_appAsksForReviewMinimumDays", "2");
		// Raising the use minimum to 7 and lowering the day minimum to 2 brings the prompt back,
		// but only after one more silent launch.
		assertNull(launch());
		assertNotNull(launch());
	}

	@Test
	public void laterAsksAgainAfterMinimumLaunchesNeverStops() {
		prefs.edit().putInt(COUNT, 3).putLong(FIRST, 1L).commit();
		// With asking switched off, the start shows nothing even though count and date qualify; it
		// is switched back on for the launches that follow.
		DrahtkernEngine.setVariableBool("sys_appAsksForReview", false);
		assertNull(startGame());
		DrahtkernEngine.setVariableBool("sys_appAsksForReview", true);
		// Later (neutral) hides the prompt for the next three launches, and it returns on the
		// fourth.
		click(launch(), DialogInterface.BUTTON_NEUTRAL);
		for (int i = 0; i < 3; i++) {
			assertNull(launch());
		}
		// Declining (negative) stops every further prompt.
		click(launch(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(launch());
	}
}
