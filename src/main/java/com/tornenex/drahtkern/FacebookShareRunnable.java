/*
 * Same launch path as FacebookPromotionRunnable, except that the page id comes from the caller
 * rather than a fixed string, so the promotion screen can be pointed at any page.
 */
package com.tornenex.drahtkern;

import android.content.Intent;
import android.os.Bundle;

import com.tornenex.promotion.PromotionFacebookActivity;

/**
 * Launches the Facebook promotion activity with the given page id and text.
 */
class FacebookShareRunnable implements Runnable {
    final LikeAppReceiver owner;
    private final String pageID;
    private final String text;

    FacebookShareRunnable(LikeAppReceiver owner, String pageID, String text) {
        this.owner = owner;
        this.pageID = pageID;
        this.text = text;
    }

    public void run() {
        Intent intent = new Intent(owner.activity, PromotionFacebookActivity.class);
        // Both values go unchanged into the activity's extras.
        Bundle args = PromotionFacebookActivity.createArguments(pageID, text);
        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
