/*
 * Intercepts page loads in the Facebook like-box WebView. A URL that starts with the logged-in
 * widget page, over http or https, is handed to the owning PromotionFacebookActivity and its load
 * is cancelled. Every other URL loads as usual.
 */
package com.tornenex.promotion;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Reloads the like box in the parent activity once Facebook redirects after login
class FacebookWebViewClient extends WebViewClient {
    final PromotionFacebookActivity activity;

    FacebookWebViewClient(PromotionFacebookActivity promotionFacebookActivity) {
        activity = promotionFacebookActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean ret = false;

        Log.d("drahtkern", "Redirecting URL " + url);
        if (url.startsWith("http://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php") || 
            url.startsWith("https://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php")) {
            activity.onLoginRedirect(url);
            // Returning true tells the WebView not to load the redirect itself, so the like box
            // that onLoginRedirect reloads takes its place.
            ret = true;
        }

        return ret;
    }
}
