/*
 * Shows a Facebook like box for one page in a full-screen WebView. The page ID and an HTML header
 * arrive as extras built by createArguments. They are substituted into an HTML template, and the
 * result is loaded as data. FacebookWebViewClient calls onLoginRedirect after the login redirect,
 * which rebuilds the same page.
 */
package com.tornenex.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class PromotionFacebookActivity extends Activity {

    public final static String kPromotionFacebookActivityKeyPageID = "kPromotionFacebookActivityKeyPageID";
    public final static String kPromotionFacebookActivityKeyHeader = "kPromotionFacebookActivityKeyHeader";

    private WebView webView = null;

    public static Bundle createArguments(String pageID, String header) {
        Bundle args = new Bundle();
        args.putString(kPromotionFacebookActivityKeyPageID, pageID);
        args.putString(kPromotionFacebookActivityKeyHeader, header);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);

        // The settings and the client are applied before loadLikeBox, so the first load and every
        // later navigation use them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new FacebookWebViewClient(this));
        loadLikeBox(webView);

        setContentView(webView);
    }

    /**
     * Fills [FacebookHeader] and [FacebookPageID] from the launching intent on every call, so each
     * reload shows the same page. The header is inserted unescaped as HTML, and a missing extra
     * makes replace throw.
     */
    private void loadLikeBox(WebView webView) {
        String infosText = "<html><body>"+
            "<div id=\"container\">"+
            "<p>[FacebookHeader]</p>"+
            "<iframe src=\"http://www.facebook.com/plugins/likebox.php?id=[FacebookPageID]&amp;width=275&amp;connections=20&amp;stream=false&amp;header=false&amp;height=260\" scrolling=\"no\" frameborder=\"0\" style=\"border:none; overflow:hidden; width:275px; height:260px;\" allowTransparency=\"true\"></iframe>"+
            "</div></body>";

        infosText = infosText.replace("[FacebookHeader]", getIntent()
                .getStringExtra(kPromotionFacebookActivityKeyHeader));
        infosText = infosText.replace("[FacebookPageID]", getIntent()
                .getStringExtra(kPromotionFacebookActivityKeyPageID));

        webView.loadData(infosText, "text/html", "plain");
    }

    /**
     * The url argument is ignored; only the like box is rebuilt.
     */
    public void onLoginRedirect(String url) {
        loadLikeBox(webView);
    }

}
