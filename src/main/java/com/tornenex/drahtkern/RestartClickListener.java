/*
 * Restarts the app from a dialog button by scheduling the stored intent through AlarmManager and
 * then ending the process.
 */
package com.tornenex.drahtkern;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

class RestartClickListener implements DialogInterface.OnClickListener {
	final DrahtkernActivity activity;
	private final Intent intent;

	RestartClickListener(DrahtkernActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	
    public void onClick (DialogInterface dialog, int which) {
	    // The intent's own flags are reused as the PendingIntent flags.
	    PendingIntent pendingIntent = PendingIntent.getActivity(activity.getBaseContext(), 0, intent, intent.getFlags());
	    AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	    // RTC fires 1500 ms from now by wall-clock time, after System.exit below has ended the
	    // process.
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, pendingIntent);
	    System.exit(2);
    }
}
