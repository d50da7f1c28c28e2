package com.tornenex.drahtkern;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tornenex.promotion.PromotionActivity;

/**
 * Click listener for accepting a review prompt.
 */
class ReviewAcceptListener implements DialogInterface.OnClickListener {
	final ReviewPromptTask prompt;
	
	ReviewAcceptListener(ReviewPromptTask parentPrompt) {
		prompt = parentPrompt;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int ignored) {
    	// build the appropriate store link
    	String appID = DrahtkernEngine.getVariableValue("sys_appID");
    	// The store link depends on the store type reported by the activity.
    	String storeLink = PromotionActivity.buildStoreLink(prompt.appRater.activity.getAppStoreType(), appID);
    	
    	// The prompt is disabled before the store is opened, so it never appears again even if
    	// startActivity throws.
    	prompt.appRater.disable();
    	
    	// open the store link
		Uri appLinkURI = Uri.parse(storeLink);
		Intent openLink = new Intent(Intent.ACTION_VIEW, appLinkURI);
		prompt.appRater.activity.startActivity(openLink);
		
		// close the prompt
		dialog.dismiss();
    }
}
