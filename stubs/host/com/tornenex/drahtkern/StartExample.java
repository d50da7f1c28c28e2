package com.tornenex.drahtkern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: plays only the host's part (GPU, surface, looper) to start one edition, and
 * prints what reaches the engine and the log. Run one method, as README.md shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void flick() {
		run(com.tornenex.flick.FlickFrankActivity.class);
	}

	@Test
	public void gold() {
		run(com.tornenex.flick.gold.FlickFrankActivity.class);
	}

	private void run(Class<? extends DrahtkernActivity> edition) {
		ShadowLog.stream = System.out;
		ActivityController<? extends DrahtkernActivity> game = GameHost.start(edition);
		System.out.println("started " + edition.getName() + ", app store type " + game.get().getAppStoreType());
		GameHost.stop(game);
	}
}
