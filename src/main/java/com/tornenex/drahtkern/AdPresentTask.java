/*
 * Presents an ad on the UI thread, choosing its form from the notification parameters. If the
 * blocking key is present, a full AdDialog is created and shown. Otherwise a HideableAdLayout
 * banner is added to the activity's content. Each branch holds the same interned string lock as
 * AdDismissTask and AdManager. It creates its view only when the field is null, so a second
 * present request while an ad is showing changes nothing.
 */
package com.tornenex.drahtkern;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * Shows the ad dialog or the ad banner on the UI thread.
 */
class AdPresentTask implements Runnable {
	final AdPresentReceiver receiver;
	private final HashMap notificationParams;
	
	AdPresentTask(AdPresentReceiver receiver, HashMap notificationParams) {
		this.receiver = receiver;
		this.notificationParams = notificationParams;
	}
	
	@Override
	public void run() {
		// Only the key's presence is checked, not its value; a value of false would still select
		// the dialog.
		if (notificationParams.containsKey("kAdManagerNotificationPresentAdvertismentKeyIsBlocking")) {
			synchronized ("kDrahtkernAdManagerDialogLock") {
				if (receiver.adManager.dialog == null) {
					receiver.adManager.dialog = new AdDialog(receiver.adManager, receiver.adManager.activity);
					receiver.adManager.dialog.show();
				}
			}
			
		} else {	
			synchronized ("kDrahtkernAdManagerViewLock") {
				if (receiver.adManager.adView == null) {
					receiver.adManager.adView = new HideableAdLayout(receiver.adManager.activity, receiver.adManager.melneRiaKey);
					((HideableAdLayout)receiver.adManager.adView).setHidden(false);
					
					float scale = receiver.adManager.activity.getResources().getDisplayMetrics().density;
					receiver.adManager.adView.setMelneRiaInterface(receiver.adManager);
					// The banner is capped at 320 by 50 dp; at density 1.5 that is 480 by 75
					// pixels.
					receiver.adManager.adView.setMaxWidth((int) (320 * scale));
					receiver.adManager.adView.setMaxHeight((int) (50 * scale));
					receiver.adManager.adView.setBackgroundColor(Color.RED);
					receiver.adManager.adView.setPadding(0, 0, 0, 0);
					
					FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
					);
					
					// Added over the existing content at the bottom centre, so the game view keeps
					// its own layout.
					receiver.adManager.activity.addContentView(receiver.adManager.adView, adLayoutParams);
				}
			}
		}
	}
}
