package com.tornenex.drahtkern;

import android.content.Intent;
import android.os.Bundle;

import com.tornenex.promotion.PromotionFacebookActivity;

class FacebookPromotionRunnable implements Runnable {
    final LikeDeveloperReceiver owner;
    private final String url;

    FacebookPromotionRunnable(LikeDeveloperReceiver owner, String url) {
        this.owner = owner;
        this.url = url;
    }
	
    public void run() {
    	Intent intent = new Intent(owner.activity, PromotionFacebookActivity.class);
        Bundle args = PromotionFacebookActivity.createArguments("YOUR_FACEBOOK_APP_ID", url);
        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
