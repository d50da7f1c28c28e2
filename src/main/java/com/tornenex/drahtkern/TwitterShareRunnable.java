/*
 * Each run builds a new TwitterShare from the owner's activity and the stored message and posts it
 * once.
 */
package com.tornenex.drahtkern;

import com.tornenex.twitter.TwitterShare;

class TwitterShareRunnable implements Runnable {
	final TwitterShareReceiver owner;
	private final String message;
	
	TwitterShareRunnable(TwitterShareReceiver owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
    public void run() {
		TwitterShare share = new TwitterShare(owner.activity, message);
		share.postStatus();
    }
}
