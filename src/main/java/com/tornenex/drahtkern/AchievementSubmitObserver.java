/*
 * Submits queued achievements one at a time: each successful response polls the next achievement
 * from the shared queue and submits it through the same controller. The chain ends once the queue
 * is empty.
 */
package com.tornenex.drahtkern;

import com.scoreloop.client.android.core.controller.AchievementController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.model.Achievement;

import java.util.Queue;

class AchievementSubmitObserver implements RequestControllerObserver {
	final AchievementSyncObserver parent;
	private final Queue queue;
	
	AchievementSubmitObserver(AchievementSyncObserver parent, Queue queue) {
		this.parent = parent;
		this.queue = queue;
	}

	/**
	 * Does nothing on failure, so the chain stops here and any achievements still queued are not
	 * sent by it.
	 */
	@Override
	public void requestControllerDidFail(RequestController controller, Exception exception) {
	}

	@Override
	public void requestControllerDidReceiveResponse(RequestController controller) {
		AchievementController ac = (AchievementController) controller;
		if (!queue.isEmpty()) {
			ac.setAchievement((Achievement) queue.poll());
			ac.submitAchievement();
		}
	}

}
