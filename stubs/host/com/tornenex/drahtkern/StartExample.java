package com.tornenex.drahtkern;

import android.app.AlertDialog;
import android.app.Dialog;

import com.tornenex.host.TwitterService;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: plays only the host's part (GPU, surface, looper, the Twitter service on
 * loopback) to start one edition, and prints what reaches the engine and the log. Run one method,
 * as README.md shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void flick() throws IOException {
		run(com.tornenex.flick.FlickFrankActivity.class);
	}

	@Test
	public void gold() throws IOException {
		run(com.tornenex.flick.gold.FlickFrankActivity.class);
	}

	private void run(Class<? extends DrahtkernActivity> edition) throws IOException {
		ShadowLog.stream = System.out;
		TwitterService twitter = new TwitterService("flick-key", "flick-secret", "http://callback.example/twitter");
		twitter.start();
		twitter.configureTwitter4j();
		ActivityController<? extends DrahtkernActivity> game = GameHost.start(edition);
		System.out.println("started " + edition.getName() + ", app store type " + game.get().getAppStoreType());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			System.out.println("dialog: " + Shadows.shadowOf((AlertDialog) dialog).getMessage());
		}
		GameHost.stop(game);
		twitter.stop();
	}
}
