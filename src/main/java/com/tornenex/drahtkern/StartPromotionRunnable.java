/*
 * When run, starts PromotionActivity with extras built from the engine's sys_ app variables:
 * title, id, URL, description, image URL, Facebook like-page id and a share line.
 */
package com.tornenex.drahtkern;

import android.content.Intent;
import android.os.Bundle;

import com.tornenex.promotion.PromotionActivity;

class StartPromotionRunnable implements Runnable {
	final CrossPromotionReceiver owner;

	StartPromotionRunnable(CrossPromotionReceiver owner) {
		this.owner = owner;
	}
	
    public void run() {
    	Intent intent = new Intent(owner.activity, PromotionActivity.class);
        // The variables are read when run() executes, not at construction; the last argument joins
        // two of them as "Check out <title>! It's awesome! <url>".
        Bundle args = PromotionActivity.createArguments(DrahtkernEngine.getVariableValue("sys_appTitle"), 
    												   	DrahtkernEngine.getVariableValue("sys_appID"), 
    												   	DrahtkernEngine.getVariableValue("sys_appURL"), 
    												   	DrahtkernEngine.getVariableValue("sys_appDescription"),
    												   	DrahtkernEngine.getVariableValue("sys_appImageURL"),
													   	DrahtkernEngine.getVariableValue("sys_appLikePageFacebookID"),
    												   	"Check out " + DrahtkernEngine.getVariableValue("sys_appTitle") + "! It's awesome! " + DrahtkernEngine.getVariableValue("sys_appURL"));

        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
