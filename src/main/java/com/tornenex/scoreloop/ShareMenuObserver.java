/*
 * Adds a share entry to the given menu once a ScoresController response holds at least one score.
 * Failures, empty results and other controllers leave the menu unchanged.
 */
package com.tornenex.scoreloop;

import android.view.Menu;

import com.tornenex.drahtkern.StringIds;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;

class ShareMenuObserver implements RequestControllerObserver {
	private final Menu menu;
	final LeaderboardActivity activity;
	
	ShareMenuObserver(LeaderboardActivity activity, Menu menu) {
		this.activity = activity;
		this.menu = menu;
	}

	public void requestControllerDidFail(RequestController controller,
			Exception exception) {
	}

	public void requestControllerDidReceiveResponse(RequestController controller) {
		if ((controller instanceof ScoresController)
				&& (!((ScoresController) controller).getScores().isEmpty())) {
			// Item id 1, title StringIds.Z and the platform share icon; each response that
			// qualifies adds another such item.
			this.menu.add(Menu.NONE, 1, Menu.NONE, StringIds.Z).setIcon(
					android.R.drawable.ic_menu_share);
		}
	}

}
