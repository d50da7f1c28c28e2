/*
 * Exercises the game's Twitter sharing end to end: a share is posted to the engine as a
 * notification, the sign-in dialog is answered with the redirect the local TwitterService returns,
 * and the status dialog's button posts. Much of this runs off the test thread, so await polls a
 * condition while draining the main looper, for up to 2000 × 10 ms = 20 s. Results are read from
 * engine output lines, from the finished notifications and from the statuses the service received.
 */
package com.tornenex.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.DrahtkernEngineNotificationListener;
import com.tornenex.drahtkern.EngineOutput;
import com.tornenex.drahtkern.GameHost;
import com.tornenex.flick.FlickFrankActivity;
import com.tornenex.host.TwitterService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {
	/**
	 * One service for all tests; the failure test stops it so that Twitter calls fail.
	 */
	private static final TwitterService service = new TwitterService("flick-key", "flick-secret", "http://callback.example/twitter");
	/**
	 * Engine output line that every failure case waits for.
	 */
	private static final String FAILED = "displayGameAlertCenterMessage(\"Failed to post status to twitter.\")";

	private ActivityController<? extends DrahtkernActivity> game;
	private DrahtkernActivity activity;
	@Rule
	public final EngineOutput engineOutput = new EngineOutput();
	private final List<Object> finished = new CopyOnWriteArrayList<Object>();

	@Before
	public void startGame() throws Exception {
		// Started and configured before the game starts, so the first share already reaches it.
		service.start();
		service.configureTwitter4j();
		DrahtkernEngine.terminate();
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
		DrahtkernEngine.setVariableValue("sys_appTwitterID", "flick-key");
		DrahtkernEngine.setVariableValue("sys_appTwitterSecret", "flick-secret");
		DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnTwitterFinished", new DrahtkernEngineNotificationListener() {
			protected void didReceiveNotification(String message, HashMap userInfo) {
				finished.add(userInfo.get("kAppNotificationShareOnTwitterKeyMessage"));
			}
		});
	}

	@After
	public void stopGame() throws Exception {
		GameHost.stop(game);
		// start() runs again after each test, so a test that stopped the service does not leave it
		// down for the next one.
		service.start();
	}

	private void await(BooleanSupplier condition) {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
			// Draining the main looper on each pass lets work posted from other threads reach the
			// dialogs and the engine.
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000);
		}
		assertTrue(condition.getAsBoolean());
	}

	private <T extends Dialog> T awaitDialog(Class<T> type) {
		// Also checks isShowing, because the latest dialog may already have been dismissed.
		await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private void share(String text) {
		engineOutput.reset();
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("kAppNotificationShareOnTwitterKeyMessage", text);
		DrahtkernEngine.postNotification("kAppNotificationShareOnTwitter", userInfo);
	}

	/** Answers the sign-in dialog as the service's sign-in page does: with its redirect to the callback. */
	private void signIn() throws Exception {
		AuthDialog dialog = awaitDialog(AuthDialog.class);
		// Fetches the page the dialog loaded without following redirects, so that its Location
		// header holds the callback URL.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(dialog.webView).getLastLoadedUrl()).openConnection();
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		// Hands that URL to the WebViewClient in the same way a redirect in the page would reach
		// it.
		shadowOf(dialog.webView).getWebViewClient().shouldOverrideUrlLoading(dialog.webView, callback);
	}

	private void post() {
		StatusUpdateDialog dialog = awaitDialog(StatusUpdateDialog.class);
		// The first Button found depth-first in the dialog's view tree is taken as the post
		// button.
		findButton(dialog.getWindow().getDecorView()).performClick();
	}

	private static Button findButton(View view) {
		if (view instanceof Button)
			return (Button) view;
		// The loop runs only for a ViewGroup, so any other view that is not a Button gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button button = findButton(((ViewGroup) view).getChildAt(i));
			if (button != null)
				return button;
		}
		return null;
	}

	private boolean engineGot(String line) {
		return engineOutput.contains(line);
	}

	@Test
	public void signsInPostsStatusThenVerifiesSavedToken() throws Exception {
		share("I scored 42");
		signIn();
		post();
		await(() -> engineGot("displayGameAlertCenterMessage(\"Posted status to twitter.\")") && finished.size() == 1);
		assertEquals(List.of("I scored 42"), finished);
		assertTrue(engineGot("drahtkern: resume()"));
		assertTrue(service.statuses.contains("I scored 42"));

		// The second share skips sign-in because the token from the first is saved, so only one
		// sign-in dialog is ever shown.
		share("I scored 43");
		post();
		await(() -> finished.size() == 2);
		assertEquals(List.of("I scored 42", "I scored 43"), finished);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AuthDialog).count());
	}

	@Test
	public void cancelRejectedTokenAndUnreachableServiceResumeEngine() throws Exception {
		share("cancel");
		// Backing out of sign-in must still resume the engine.
		awaitDialog(AuthDialog.class).onBackPressed();
		await(() -> engineGot("drahtkern: resume()"));

		// With the service down, the share must end in the failure alert and a resume.
		service.stop();
		share("service unreachable");
		await(() -> engineGot(FAILED) && engineGot("drahtkern: resume()"));
		service.start();

		share("post fails");
		signIn();
		awaitDialog(StatusUpdateDialog.class);
		// Stopping the service only once the status dialog is up makes the post itself fail.
		service.stop();
		post();
		await(() -> engineGot(FAILED) && engineGot("drahtkern: resume()"));
		service.start();

		// A saved key that the service rejects makes the share fail and resume the engine, and a
		// sign-in dialog then shows, which is backed out of.
		activity.getPreferences(Context.MODE_PRIVATE).edit().putString("auth_key", "1-not-issued").commit();
		share("rejected token");
		await(() -> engineGot(FAILED) && engineGot("drahtkern: resume()"));
		awaitDialog(AuthDialog.class).onBackPressed();
		// No progress dialog may be left showing after any of these paths, and none of them adds
		// to finished.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		assertEquals(List.of(), finished);
	}
}
