/* Stand-in for the Scoreloop SDK: connects the game to its server; each client starts a new current session. */
package com.scoreloop.client.android.core.model;

import android.content.Context;

public class Client {
	public Client(Context context, String gameId, String gameSecret, Object observer) {
		Session.currentSession = new Session(context.getApplicationContext());
	}
}
