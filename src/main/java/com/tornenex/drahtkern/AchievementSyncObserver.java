/*
 * Handles the result of an achievements load. It walks the loaded list and appends every
 * achievement flagged as needing submission to the shared queue. If anything was queued, it
 * submits the first entry with a new AchievementController, whose observer then submits the rest.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.AchievementController;
import com.scoreloop.client.android.core.controller.AchievementsController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * Collects the achievements that still need submitting into a queue and
 * submits them one by one.
 */

class AchievementSyncObserver implements RequestControllerObserver {
	private final Queue queue;

	AchievementSyncObserver(Queue queue) {
		this.queue = queue;
	}

	/**
	 * A failed load is ignored, and nothing is queued or submitted.
	 */
	@Override
	public void requestControllerDidFail(RequestController controller, final Exception exception) {
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller) {
		AchievementsController ac = (AchievementsController) controller;
		List<Achievement> achievementList = ac.getAchievements();
		Iterator<Achievement> iter = achievementList.iterator();
		
		while (iter.hasNext()) {
			Achievement a = iter.next();
			if (a.needsSubmit()) {
				queue.add(a);
			}
		}

		if (!queue.isEmpty()) {
			// The submit observer receives the same queue, so polling here and in its callbacks
			// consumes one shared list.
			AchievementSubmitObserver asObserver = new AchievementSubmitObserver(this, queue);
			AchievementController achievementController = new AchievementController(asObserver);
			achievementController.setAchievement((Achievement) queue.poll());
			achievementController.submitAchievement();
		}
	}
}
