/*
 * Robolectric tests for ad display. Each test sets the engine variable sys_appMelneRiaKey, starts
 * FlickFrankActivity through GameHost and posts ad notifications to the engine. It then counts
 * MelneRiaLayout banners among the content view's children and AdDialogs still showing. The key
 * decides whether ads appear at all, and the blocking flag in the notification's user info chooses
 * between a banner and a dialog.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melneria.MelneRiaLayout;
import com.tornenex.flick.FlickFrankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private ActivityController<FlickFrankActivity> game;
	private DrahtkernActivity activity;

	private void start(String key) {
		// The engine is terminated before the key is set, so the activity starts with this test's
		// key.
		DrahtkernEngine.terminate();
		DrahtkernEngine.setVariableValue("sys_appMelneRiaKey", key);
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
	}

	@After
	public void stop() {
		GameHost.stop(game);
	}

	private void post(String message, boolean blocking) {
		HashMap<String, String> userInfo = new HashMap<>();
		if (blocking) {
			// Blocking is marked by this key with the value "1"; a non-blocking post sends an
			// empty map.
			userInfo.put("kAdManagerNotificationPresentAdvertismentKeyIsBlocking", "1");
		}
		DrahtkernEngine.postNotification(message, userInfo);
		GameHost.idle(activity);
	}

	private List<View> banners() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<View> found = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof MelneRiaLayout) {
				found.add(content.getChildAt(i));
			}
		}
		return found;
	}

	private static List<Dialog> adDialogs() {
		List<Dialog> found = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// ShadowDialog lists every dialog shown, dismissed ones included, so only those still
			// showing count.
			if (d instanceof AdDialog && d.isShowing()) {
				found.add(d);
			}
		}
		return found;
	}

	@Test
	public void bannerAtBottomHiddenWhilePausedAndRemovedOnSkip() {
		start("key-1");
		post("kAdManagerNotificationPresentAdvertisment", false);
		// The second request must not add a second banner.
		post("kAdManagerNotificationPresentAdvertisment", false);
		assertEquals(1, banners().size());
		View banner = banners().get(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		game.pause();
		// Pausing hides the banner without removing it.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
		post("kAdManagerNotificationDidClickSkipButton", false);
		assertTrue(banners().isEmpty());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void blockingAdShowsOneDialogUntilSkip() {
		start("key-1");
		post("kAdManagerNotificationPresentAdvertisment", true);
		post("kAdManagerNotificationPresentAdvertisment", true);
		List<Dialog> dialogs = adDialogs();
		assertEquals(1, dialogs.size());
		assertTrue(banners().isEmpty());
		// 480 by 150 units at density 0.75
		ViewGroup.LayoutParams ad = ((ViewGroup) dialogs.get(0).findViewById(android.R.id.content)).getChildAt(0).getLayoutParams();
		// 0.75 × 480 = 360 and 0.75 × 150 = 112.5, which the assertion expects as 112.
		assertEquals(360, ad.width);
		assertEquals(112, ad.height);
		post("kAdManagerNotificationDidClickSkipButton", false);
		// The same dialog object is no longer showing once the skip notification is handled.
		assertFalse(dialogs.get(0).isShowing());
	}

	@Test
	public void emptyKeyShowsNoAds() {
		start("");
		// Neither the blocking nor the non-blocking request shows anything with an empty key.
		post("kAdManagerNotificationPresentAdvertisment", true);
		post("kAdManagerNotificationPresentAdvertisment", false);
		assertTrue(banners().isEmpty());
		assertTrue(adDialogs().isEmpty());
	}
}
