/*
 * Robolectric tests for analytics. Each test sets sys_appAnalyticsKey, installs a recording
 * default exception handler and starts the game. It then posts page-view notifications and reads
 * the messages logged under the tag Analytics.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tornenex.flick.FlickFrankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
	/**
	 * Saved when the test object is made and restored in stop, so later tests get their handler
	 * back.
	 */
	private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
	private final List<Throwable> handedOn = new ArrayList<>();
	private ActivityController<FlickFrankActivity> game;

	private void start(String key) {
		DrahtkernEngine.terminate();
		DrahtkernEngine.setVariableValue("sys_appAnalyticsKey", key);
		// Installed before the game starts; the crash test then expects the crash to arrive here
		// exactly once.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		game = GameHost.start(FlickFrankActivity.class);
	}

	@After
	public void stop() {
		GameHost.stop(game);
		Thread.setDefaultUncaughtExceptionHandler(original);
	}

	private void trackPage(String name) {
		HashMap<String, String> userInfo = new HashMap<>();
		// A null name leaves the key out, and the test expects that page to be logged as
		// Unspecified.
		if (name != null) {
			userInfo.put("kAnalyticsManagerTrackPageViewKeyName", name);
		}
		DrahtkernEngine.postNotification("kAnalyticsManagerTrackPageView", userInfo);
	}

	private static String reported() {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
			// The newline after each message lets a check match a line's end, so "Level 2\n"
			// cannot match a longer name.
			s.append(item.msg).append('\n');
		}
		return s.toString();
	}

	@Test
	public void tracksSessionPageViewsAndCrashes() {
		start("UA-7");
		assertTrue(reported(), reported().contains("UA-7 pageview Home (session start)"));
		trackPage("Level 2");
		trackPage(null);
		assertTrue(reported(), reported().contains("UA-7 pageview Level 2\n"));
		assertTrue(reported(), reported().contains("UA-7 pageview Unspecified\n"));
		RuntimeException crash = new RuntimeException("boom");
		// Calls the installed handler directly, so no thread actually dies.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertTrue(reported(), reported().contains("UA-7 exception java.lang.RuntimeException: boom"));
		assertEquals(List.of(crash), handedOn);
	}

	@Test
	public void emptyKeyTracksNothing() {
		start("");
		trackPage("Level 2");
		assertEquals("", reported());
	}
}
