/*
 * When run, starts PromotionFacebookActivity from the owner's activity. Its extras are built by
 * createArguments from a fixed id string and the header text given at construction.
 */
package com.tornenex.drahtkern;

import android.content.Intent;
import android.os.Bundle;

import com.tornenex.promotion.PromotionFacebookActivity;

class FacebookPromotionRunnable implements Runnable {
    final LikeDeveloperReceiver owner;
    private final String header;

    FacebookPromotionRunnable(LikeDeveloperReceiver owner, String header) {
        this.owner = owner;
        this.header = header;
    }
	
    public void run() {
    	Intent intent = new Intent(owner.activity, PromotionFacebookActivity.class);
        Bundle args = PromotionFacebookActivity.createArguments("YOUR_FACEBOOK_APP_ID", header);
        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
