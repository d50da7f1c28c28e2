package com.tornenex.drahtkern;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * Shows the ad dialog or the ad banner on the UI thread.
 */
class AdPresentTask implements Runnable {
	final AdPresentReceiver outer;
	private final HashMap notificationParams;
	
	AdPresentTask(AdPresentReceiver paramAdPresentReceiver, HashMap paramHashMap) {
		outer = paramAdPresentReceiver;
		notificationParams = paramHashMap;
	}
	
	@Override
	public void run() {
		if (notificationParams.containsKey("kAdManagerNotificationPresentAdvertismentKeyIsBlocking")) {
			// The dialog lock and the null check together keep a repeated blocking present message
			// from stacking a second dialog.
			synchronized ("kDrahtkernAdManagerDialogLock") {
				if (outer.adManager.dialog == null) {
					outer.adManager.dialog = new AdDialog(outer.adManager, outer.adManager.activity);
					outer.adManager.dialog.show();
				}
			}
			
		} else {	
			synchronized ("kDrahtkernAdManagerViewLock") {
				// Only one banner is ever attached; later non-blocking messages are ignored until
				// a dismiss clears the field.
				if (outer.adManager.adView == null) {
					outer.adManager.adView = new HideableAdLayout(outer.adManager.activity, outer.adManager.melneRiaKey);
					((HideableAdLayout)outer.adManager.adView).setHidden(false);
					
					// Density converts dp into pixels, for example 320 dp at density 1.5 gives a
					// maximum width of 480 px and 50 dp gives 75 px.
					float scale = outer.adManager.activity.getResources().getDisplayMetrics().density;
					outer.adManager.adView.setMelneRiaInterface(outer.adManager);
					outer.adManager.adView.setMaxWidth((int) (320 * scale));
					outer.adManager.adView.setMaxHeight((int) (50 * scale));
					outer.adManager.adView.setBackgroundColor(Color.RED);
					outer.adManager.adView.setPadding(0, 0, 0, 0);
					
					FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
					);
					
					// The banner floats over the existing content, anchored to the bottom centre
					// of the screen.
					outer.adManager.activity.addContentView(outer.adManager.adView, adLayoutParams);
				}
			}
		}
	}
}
