package com.tornenex.drahtkern;

import com.tornenex.twitter.TwitterShare;

class TwitterShareRunnable implements Runnable {
	final DrahtkernActivity$10 owner;
	private final String message;
	
	TwitterShareRunnable(DrahtkernActivity$10 owner, String message) {
		this.owner = owner;
		this.message = message;
	}
	
    public void run() {
		TwitterShare share = new TwitterShare(owner.activity, message);
		share.postStatus();
    }
}
