package com.tornenex.drahtkern;

import com.melneria.MelneRiaLayout;
import com.melneria.MelneRiaLayout.MelneRiaInterface;
import com.melneria.MelneRiaManager;
import com.melneria.MelneRiaTargeting;

/**
 * Controller for MelneRia-based ad functionality.
 */
public class AdManager implements MelneRiaInterface {
	MelneRiaLayout adView;
	String melneRiaKey;
	AdDialog dialog;
	final DrahtkernActivity activity;
	/**
	 * The lock objects are string literals, which Java interns, so this constant and the literal
	 * used in AdPresentTask and AdDismissTask are one and the same monitor.
	 */
	private final String dialogLockKey = "kDrahtkernAdManagerDialogLock";
	private final String viewLockKey = "kDrahtkernAdManagerViewLock";

	/**
	 * Creates a new AdManager attached to the given
	 * DrahtkernActivity.
	 */
	public AdManager(DrahtkernActivity activity) {
		this.activity = activity;
		dialog = null;
		
		melneRiaKey = DrahtkernEngine.getVariableValue("sys_appMelneRiaKey");
		
		// The ad banner and the dialog are only ever created through the registered receivers, so
		// an empty key leaves adView and dialog null for the life of this manager.
		if (melneRiaKey.length() <= 0) {
			DrahtkernApp.logDebug("...DrahtkernAdManager: disabled (sys_appMelneRiaKey is empty)");
			
		} else {
			// set up MelneRia
			MelneRiaManager.setConfigExpireTimeout(300000L);
			MelneRiaTargeting.setGender(MelneRiaTargeting.Gender.MALE);
			MelneRiaTargeting.setKeywords("android game online games gaming");
			MelneRiaTargeting.setTestMode(false);
			
			// set up Drahtkern notifications
			DrahtkernEngine.registerReceiverForMessage("kAdManagerNotificationPresentAdvertisment", new AdPresentReceiver(this));
			DrahtkernEngine.registerReceiverForMessage("kAdManagerNotificationDidClickSkipButton", new AdDismissReceiver(this));
		}
	}
	
	/**
	 * Tells the embedded MelneRiaLayout view instance to stop auto-refreshing.
	 */
	public void pauseAutoRefresh() {
		DrahtkernApp.logDebug("pauseAutomaticAdRefresh");
		
		// Locking on the interned string serialises this call with creation and removal of the
		// banner in the UI tasks.
		synchronized (viewLockKey) {
			// The banner exists only after a non-blocking present message and before a dismiss
			// message, so the call does nothing outside that window.
			if (adView != null) {
				((HideableAdLayout)adView).setHidden(true);
			}
		}
	}
	
	/**
	 * Tells the embedded MelneRiaLayout view instance to resume
	 * auto-refreshing.
	 */
	public void resumeAutoRefresh() {
		DrahtkernApp.logDebug("resumeAutomaticAdRefresh");
		
		synchronized (viewLockKey) {
			if (adView != null) {
				((HideableAdLayout)adView).setHidden(false);
			}
		}
	}

	// MelneRia callbacks, not handled
	@Override
	public void melneRiaGeneric() { }	
	@Override
	public void melneRiaDidPushAdSubView(MelneRiaLayout adView) { }

}
