/*
 * Removes the blocking ad dialog and the banner on the UI thread, once for each skip message. Each
 * removal is guarded by a null check, so repeat runs do nothing. Each field is cleared after
 * removal so a later present can create it again.
 */
package com.tornenex.drahtkern;

import android.view.ViewGroup;

/**
 * Removes the ad dialog and the ad banner on the UI thread.
 */
class AdDismissTask implements Runnable {
	final AdDismissReceiver receiver;
	
	AdDismissTask(AdDismissReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		// String literals are interned, so this locks the same object as AdManager's lock key
		// fields and AdPresentTask.
		synchronized ("kDrahtkernAdManagerDialogLock") {
			if (receiver.adManager.dialog != null) {
				receiver.adManager.dialog.dismiss();
				receiver.adManager.dialog = null;
			}
		}
		
		synchronized ("kDrahtkernAdManagerViewLock") {
			if (receiver.adManager.adView != null) {
				((HideableAdLayout)receiver.adManager.adView).setHidden(true);
				((ViewGroup)receiver.adManager.adView.getParent()).removeView(receiver.adManager.adView);
				receiver.adManager.adView = null;
			}
		}
	}
}
