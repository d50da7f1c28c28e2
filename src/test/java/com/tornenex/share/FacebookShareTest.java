/*
 * Runs the game's Facebook sharing through engine notifications: each share posts
 * kAppNotificationShareOnFacebook, and finished posts come back through
 * kAppNotificationShareOnFacebookFinished into the finished list. Setup clears any earlier engine
 * before starting a new game and sets the app id and title variables; teardown stops the game.
 * Dialogs are answered by clicking their buttons, and engine output lines show whether the engine
 * was resumed or was shown an alert.
 */
package com.tornenex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.facebook.android.Facebook;
import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.DrahtkernEngineNotificationListener;
import com.tornenex.drahtkern.EngineOutput;
import com.tornenex.drahtkern.GameHost;
import com.tornenex.flick.FlickFrankActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	private ActivityController<? extends DrahtkernActivity> game;
	private DrahtkernActivity activity;
	@Rule
	public final EngineOutput engineOutput = new EngineOutput();
	/**
	 * Written by the listener and read by assertFinished, which waits rather than idling, so
	 * additions can arrive from another thread.
	 */
	private final List<Object> finished = new CopyOnWriteArrayList<Object>();

	@Before
	public void startGame() {
		// Clears engine state left by an earlier test before a new game starts.
		DrahtkernEngine.terminate();
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
		DrahtkernEngine.setVariableValue("sys_appFacebookID", "4711");
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick Frank");
		DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnFacebookFinished", new DrahtkernEngineNotificationListener() {
			protected void didReceiveNotification(String message, HashMap userInfo) {
				finished.add(userInfo.get("kAppNotificationShareOnFacebookKeyMessage"));
			}
		});
	}

	@After
	public void stopGame() {
		GameHost.stop(game);
	}

	private AlertDialog share(String text) {
		// Cleared so that contains() below sees only the lines from this share.
		engineOutput.reset();
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("kAppNotificationShareOnFacebookKeyMessage", text);
		DrahtkernEngine.postNotification("kAppNotificationShareOnFacebook", userInfo);
		GameHost.idle(activity);
		// The latest alert is the login dialog when no session is saved, otherwise the feed
		// dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		GameHost.idle(activity);
	}

	private void assertFinished(Object... texts) {
		// Waits up to 2000 × 10 ms = 20 s for as many notifications as there are expected texts,
		// then compares the whole list in order.
		for (int i = 0; i < 2000 && finished.size() < texts.length; i++)
			LockSupport.parkNanos(10000000);
		assertEquals(List.of(texts), finished);
	}

	@Test
	public void signsInSavesSessionPostsFeedAndReusesSession() {
		AlertDialog login = share("I scored 42");
		assertEquals("Log in to Facebook", shadowOf(login).getTitle().toString());
		click(login, DialogInterface.BUTTON_POSITIVE);
		// Accepting the login stores an access token in the activity's private preferences; the
		// second share reuses it and goes straight to the feed dialog.
		assertNotNull(activity.getPreferences(Context.MODE_PRIVATE).getString("access_token", null));

		AlertDialog feed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("I scored 42", shadowOf(feed).getMessage().toString());
		click(feed, DialogInterface.BUTTON_POSITIVE);
		assertFinished("I scored 42");
		assertTrue(engineOutput.contains("drahtkern: resume()"));
		assertTrue(Facebook.posts.values().stream().anyMatch(p -> "I scored 42".equals(p.getString("message"))));

		feed = share("I scored 43");
		assertEquals("I scored 43", shadowOf(feed).getMessage().toString());
		click(feed, DialogInterface.BUTTON_POSITIVE);
		assertFinished("I scored 42", "I scored 43");
	}

	@Test
	public void cancelAndErrorsResumeEngineWithAlert() {
		// Cancelling either the login or the feed dialog must still resume the engine and must add
		// nothing to finished.
		click(share("cancel login"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(engineOutput.contains("drahtkern: resume()"));

		click(share("cancel feed"), DialogInterface.BUTTON_POSITIVE);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(engineOutput.contains("drahtkern: resume()"));

		// A saved token whose expiry is 60 s ahead skips the login dialog, so the failure appears
		// only when posting.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("access_token", "not-issued")
			.putLong("access_expires", System.currentTimeMillis() + 60000).commit();
		share("rejected session");
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Failed to post to facebook.\")"));
		assertTrue(engineOutput.contains("drahtkern: resume()"));

		activity.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
		// Preferences are cleared first so that no saved token bypasses login; an empty app id
		// then makes login fail.
		DrahtkernEngine.setVariableValue("sys_appFacebookID", "");
		share("no app id");
		assertTrue(engineOutput.contains("displayGameAlertCenterMessage(\"Failed to login to facebook.\")"));
		assertTrue(engineOutput.contains("drahtkern: resume()"));
		assertEquals(List.of(), finished);
	}
}
