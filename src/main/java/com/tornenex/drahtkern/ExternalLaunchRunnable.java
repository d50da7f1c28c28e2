/*
 * When run, builds a new FacebookShare from the owner's activity and the stored message and calls
 * shareOnFacebook on it.
 */
package com.tornenex.drahtkern;

import com.tornenex.share.FacebookShare;

class ExternalLaunchRunnable implements Runnable {
	final FacebookShareReceiver owner;
	private final String message;
	
	ExternalLaunchRunnable(FacebookShareReceiver owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
    public void run() {
		FacebookShare fbs = new FacebookShare(owner.activity, message);
		fbs.shareOnFacebook();
    }
}
