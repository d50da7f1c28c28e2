package com.tornenex.drahtkern;

import java.util.HashMap;

class DrahtkernActivity$11 extends DrahtkernEngineNotificationListener
{
	final DrahtkernActivity activity;

	DrahtkernActivity$11(final DrahtkernActivity activity)
	{
		super();
		this.activity = activity;
	}

	protected void didReceiveNotification(String message, HashMap userInfo)
	{
		// Fires when the engine has created the game object, so managers can now be built.
		activity.initManagers();
	}
}
