/*
 * Runs the game activity end to end. Each test starts a fresh engine and FlickFrankActivity, then
 * feeds in touches, keys, menu or back presses or engine notifications. It checks the resulting
 * engine variables, printed engine output, dialogs and started intents. post sends a notification
 * and idles so the main thread handles it, and assertEngineGot idles before searching so that
 * output from posted work is included. nextStarted pops one started intent per call.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tornenex.flick.FlickFrankActivity;
import com.tornenex.promotion.PromotionActivity;
import com.tornenex.promotion.PromotionFacebookActivity;

import java.util.ArrayList;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DrahtkernActivityTest {
	private ActivityController<? extends DrahtkernActivity> game;
	private DrahtkernActivity activity;
	@Rule
	public final EngineOutput engineOutput = new EngineOutput();

	@Before
	public void startGame() {
		// Terminating first makes isInitialized and the variable checks reflect this start only.
		DrahtkernEngine.terminate();
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
	}

	@After
	public void stopGame() {
		GameHost.stop(game);
	}

	private void assertEngineGot(String line) {
		GameHost.idle(activity);
		assertTrue(engineOutput.toString(), engineOutput.contains(line));
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void post(String message, HashMap<String, String> userInfo) {
		DrahtkernEngine.postNotification(message, userInfo);
		GameHost.idle(activity);
	}

	@Test
	public void startsEngineAndBuildsManagers() {
		assertTrue(DrahtkernEngine.isInitialized());
		assertEquals(GameHost.WIDTH, DrahtkernEngine.getVariableInt("window_width"));
		// The UI scale is the window width over 480, e.g. 960 would give 2.0; the 0.01 tolerance
		// absorbs float rounding.
		assertEquals(GameHost.WIDTH / 480.0f, DrahtkernEngine.getVariableFloat("r_uiScale"), 0.01f);
		// The activity's store type and the engine variable must agree.
		assertEquals(3, activity.getAppStoreType());
		assertEquals(3, DrahtkernEngine.getVariableInt("sys_appStoreType"));
		assertTrue(DrahtkernEngine.isVariableTrue("sys_appFacebookAvailable"));
		assertNotNull(activity.adManager);
		assertNotNull(activity.analytics);
		assertNotNull(activity.appRater);
		assertTrue(activity.isFirstLaunch());
		// the orientation check ran: portrait kept, first-launch hint shown after the package warning
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(activity.getString(StringIds.misconfigTitle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Confirming the misconfiguration alert lets the first-launch hint reach the engine, after
		// which two alerts have been shown in total.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle(activity);
		assertEngineGot("Press the Android settings button!");
		assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void goldEditionStarts() {
		// The @Before game is stopped and its alerts forgotten so the gold edition starts on its
		// own.
		GameHost.stop(game);
		DrahtkernEngine.terminate();
		ShadowAlertDialog.reset();
		game = GameHost.start(com.tornenex.flick.gold.FlickFrankActivity.class);
		activity = game.get();
		assertTrue(activity instanceof com.tornenex.flick.gold.FlickFrankActivity);
		assertNotNull(activity.scoreManager);
	}

	@Test
	public void orientationFollowsTheGameAndPackageMatchesSysAppId() {
		ShadowAlertDialog.reset();
		// With the package matching sys_appID and firstLaunch off, running the check directly
		// applies the landscape flag and shows no alert.
		DrahtkernEngine.setVariableValue("sys_appID", activity.getPackageName());
		DrahtkernEngine.setVariableBool("window_landscape", true);
		activity.firstLaunch = false;
		new OrientationCheckRunnable(activity).run();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void touchAndKeysReachTheEngine() {
		long now = SystemClock.uptimeMillis();
		// Down and move are reported at their own coordinates, while up is reported at 0,0 as
		// still.
		activity.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		activity.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 15f, 25f, 0));
		activity.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 15f, 25f, 0));
		assertEngineGot("mouseInput(10.0, 20.0, down, move)");
		assertEngineGot("mouseInput(15.0, 25.0, down, move)");
		assertEngineGot("mouseInput(0.0, 0.0, up, still)");
		// A reaches the engine as 97, the code of lowercase a, and Enter reaches it as 1020.
		activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEngineGot("keyboardInput(97, down)");
		assertEngineGot("keyboardInput(97, up)");
		assertEngineGot("keyboardInput(1020, up)");
	}

	@Test
	public void backTwiceCloses() {
		// The first back press leaves the activity running; the second finishes it.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuKeyOpensPreferencesOnlyInTheMainMenu() {
		// In the main menu, the menu key opens a window holding one Preferences entry, found in
		// the newest window view.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		GameHost.idle(activity);
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		ArrayList<View> items = new ArrayList<>();
		windows.get(windows.size() - 1).findViewsWithText(items, "Preferences", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, items.size());
		// Selecting an item with id NONE is enough to start the preference screen.
		activity.onOptionsItemSelected(new RoboMenuItem(Menu.NONE));
		assertEquals(DrahtkernPreferenceActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Once a session is active, the key only sends a message to the engine.
		DrahtkernEngine.setVariableInt("sys_appSessionActive", 1);
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEngineGot("Settings are only available in the main menu.");
	}

	@Test
	public void settingsMessageOpensPreferencesAndAChangedLevelOffersRestart() {
		post("kAppNotificationPresentSettingsUserInterface", null);
		Intent intent = nextStarted();
		assertEquals(DrahtkernPreferenceActivity.class.getName(), intent.getComponent().getClassName());

		// The preference screen is built from the started intent so its stop can react to the
		// changed setting.
		ActivityController<DrahtkernPreferenceActivity> prefs = Robolectric.buildActivity(DrahtkernPreferenceActivity.class, intent).setup();
		assertNotNull(prefs.get().findPreference("renderPerformance"));
		// Changing renderPerformance before the screen stops is what raises the restart alert.
		android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("renderPerformance", "1").commit();
		prefs.pause().stop();
		assertEquals(activity.getString(StringIds.restartRequiredTitle),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(1, DrahtkernPreferenceActivity.getRenderPerformance(activity));
	}

	@Test
	public void hostPerformanceAppliesTheTextureScale() {
		post("kAppNotificationDidDetermineHostPerformance", null);
		// The host-performance notification sets both variables; applying a level afterwards
		// overrides them but leaves the window width alone.
		assertEquals(2, DrahtkernEngine.getVariableInt("r_textureScale"));
		assertEquals(1, DrahtkernEngine.getVariableInt("sys_hostPerformance"));
		activity.renderer.applyPerformanceLevel(1);
		assertEquals(1, DrahtkernEngine.getVariableInt("r_textureScale"));
		assertEquals(0, DrahtkernEngine.getVariableInt("sys_hostPerformance"));
		assertEquals(GameHost.WIDTH, DrahtkernEngine.getVariableInt("window_width"));
	}

	@Test
	public void crossPromotionListsFourActions() {
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick");
		DrahtkernEngine.setVariableValue("sys_appID", "com.tornenex.flick");
		DrahtkernEngine.setVariableValue("sys_appURL", "http://flick.example");
		DrahtkernEngine.setVariableValue("sys_appLikePageFacebookID", "4242");
		post("kAppNotificationPresentCrossPromotionUserInterface", null);
		Intent intent = nextStarted();
		PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
		ListView list = promotion.getListView();
		// Four entries; clicking all of them in order starts four activities.
		assertEquals(4, list.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			// Item clicks need a real row view, so each row is built through the adapter first.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		// started activities come back latest first
		assertEquals(PromotionFacebookActivity.class.getName(), shadowOf(promotion).getNextStartedActivity().getComponent().getClassName());
		assertEquals("4242", shadowOf(promotion).getNextStartedActivity().getStringExtra(PromotionFacebookActivity.kPromotionFacebookActivityKeyPageID));
		assertEquals("market://details?id=com.tornenex.flick", shadowOf(promotion).getNextStartedActivity().getDataString());
		// The oldest start, from the first entry, is a share intent whose text names the app.
		Intent mail = shadowOf(promotion).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Flick"));
	}

	@Test
	public void promotionWithoutMetaDataLinksToGooglePlay() {
		// With no manifest metadata, the store entry links to a Google Play market URL.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
		DrahtkernEngine.setVariableValue("sys_appID", "com.tornenex.flick");
		post("kAppNotificationPresentCrossPromotionUserInterface", null);
		PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class, nextStarted()).setup().get();
		ListView list = promotion.getListView();
		// The second entry is the store link.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("market://details?id=com.tornenex.flick", shadowOf(promotion).getNextStartedActivity().getDataString());
	}

	@Test
	public void buyFullVersionOpensTheLinkOrItsDialog() {
		DrahtkernEngine.setVariableValue("sys_appBuyFullVersionURL", "market://details?id=gold");
		post("kAppNotificationPresentBuyFullVersionUserInterface", null);
		// A configured URL is opened at once, without a dialog.
		assertEquals("market://details?id=gold", nextStarted().getDataString());

		// An empty URL shows an open-link dialog titled with the app name; the negative button
		// starts nothing, and the positive button opens sys_appURL.
		DrahtkernEngine.setVariableValue("sys_appBuyFullVersionURL", "");
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick");
		DrahtkernEngine.setVariableValue("sys_appURL", "http://flick.example");
		post("kAppNotificationPresentBuyFullVersionUserInterface", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(StringIds.openLinkTitle) + " Flick", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle(activity);
		assertNull(nextStarted());
		post("kAppNotificationPresentBuyFullVersionUserInterface", null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle(activity);
		assertEquals("http://flick.example", nextStarted().getDataString());
	}

	@Test
	public void facebookLikePagesAndExternalUrlOpen() {
		DrahtkernEngine.setVariableValue("sys_appDeveloper", "Tornenex");
		DrahtkernEngine.setVariableValue("sys_appTitle", "Flick");
		DrahtkernEngine.setVariableValue("sys_appLikePageFacebookID", "4242");
		post("kAppNotificationPresentLikeDeveloperOnFacebookInterface", null);
		Intent developer = nextStarted();
		// The developer and app pages carry their names in bold in the header, and the app page
		// also carries the ID from sys_appLikePageFacebookID.
		assertTrue(developer.getStringExtra(PromotionFacebookActivity.kPromotionFacebookActivityKeyHeader).contains("<b>Tornenex</b>"));
		post("kAppNotificationPresentLikeAppOnFacebookInterface", null);
		Intent app = nextStarted();
		assertEquals("4242", app.getStringExtra(PromotionFacebookActivity.kPromotionFacebookActivityKeyPageID));
		assertTrue(app.getStringExtra(PromotionFacebookActivity.kPromotionFacebookActivityKeyHeader).contains("<b>Flick</b>"));
		// Building the Facebook screen from the intent shows that it sets up without error.
		Robolectric.buildActivity(PromotionFacebookActivity.class, app).setup();

		HashMap<String, String> url = new HashMap<>();
		// The URL travels in the user info under kAppNotificationOpenExternalUrlKeyURL and is
		// opened as a VIEW intent.
		url.put("kAppNotificationOpenExternalUrlKeyURL", "http://tornenex.example/news");
		post("kAppNotificationOpenExternalUrl", url);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://tornenex.example/news", view.getDataString());
	}
}
