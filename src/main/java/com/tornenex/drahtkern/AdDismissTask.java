package com.tornenex.drahtkern;

import android.view.ViewGroup;

/**
 * Removes the ad dialog and the ad banner on the UI thread.
 */
class AdDismissTask implements Runnable {
	final AdDismissReceiver outer;
	
	AdDismissTask(AdDismissReceiver paramAdDismissReceiver) {
		outer = paramAdDismissReceiver;
	}
	
	@Override
	public void run() {
		// The dialog and the banner are released under their own locks, so one message clears
		// both, whichever is showing.
		synchronized ("kDrahtkernAdManagerDialogLock") {
			if (outer.adManager.dialog != null) {
				outer.adManager.dialog.dismiss();
				outer.adManager.dialog = null;
			}
		}
		
		synchronized ("kDrahtkernAdManagerViewLock") {
			if (outer.adManager.adView != null) {
				((HideableAdLayout)outer.adManager.adView).setHidden(true);
				((ViewGroup)outer.adManager.adView.getParent()).removeView(outer.adManager.adView);
				outer.adManager.adView = null;
			}
		}
	}
}
