package com.tornenex.drahtkern;

import com.tornenex.share.FacebookShare;

class ExternalLaunchRunnable implements Runnable {
	final FacebookShareReceiver owner;
	private final String url;
	
	ExternalLaunchRunnable(FacebookShareReceiver owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
    public void run() {
		FacebookShare fbs = new FacebookShare(owner.activity, url);
		fbs.shareOnFacebook();
    }
}
