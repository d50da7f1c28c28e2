/*
 * On the game-initialized notification registered by registerSocialReceivers, it calls
 * initManagers to build the score, ad, analytics and rater managers.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;

class GameInitializedReceiver extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	GameInitializedReceiver(final DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		activity.initManagers();
	}
}
