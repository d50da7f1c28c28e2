package com.tornenex.drahtkern;

import android.content.Intent;
import android.os.Bundle;

import com.tornenex.promotion.PromotionFacebookActivity;

/**
 * Launches the Facebook promotion activity with the given title and text.
 */
class FacebookShareRunnable implements Runnable {
    final LikeAppReceiver owner;
    private final String title;
    private final String text;

    FacebookShareRunnable(LikeAppReceiver owner, String title, String text) {
        this.owner = owner;
        this.title = title;
        this.text = text;
    }

    public void run() {
        Intent intent = new Intent(owner.activity, PromotionFacebookActivity.class);
        Bundle args = PromotionFacebookActivity.createArguments(title, text);
        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
