/*
 * Shows a modal dialog that loads an authorization page in a WebView under a custom title bar and
 * reports the outcome to an AuthCallback. onCreate builds a loading spinner, a vertical container,
 * the title bar and the web view, then sizes the container from the display's shape. Navigation
 * inside the page is handled by an AuthWebViewClient, which reads this dialog's callback, spinner,
 * webView and titleView fields directly. Back and search both report a cancel to the callback
 * before the dialog closes.
 */
package com.tornenex.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenex.drahtkern.DrawableIds;
import com.tornenex.drahtkern.StringIds;

public class AuthDialog extends Dialog
{
    /**
     * Package-visible because AuthWebViewClient reads the page title from webView, shows and
     * dismisses spinner, and rewrites titleView; all three stay null until onCreate runs.
     */
    WebView webView;
    ProgressDialog spinner;
    TextView titleView;

    /**
     * Notified of cancel by this dialog and of success or error by the web view client.
     */
    AuthCallback callback;
    private String url;
    private LinearLayout container;

    public AuthDialog(Context context, String url, AuthCallback callback)
    {
	super(context);

	this.url = url;
	this.callback = callback;

    }

    /**
     * The callback hears of the cancel first, so the share flow ends even though no page reported
     * a result.
     */
    @Override
    public boolean onSearchRequested()
    {
	callback.onCancel();
	cancel();
	return super.onSearchRequested();
    }

    @Override
    public void onBackPressed()
    {
	callback.onCancel();
	super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);

	// With outside touches ignored, the dialog closes only through back, search, or the web view
	// client, and each path notifies the callback.
	setCanceledOnTouchOutside(false);

	spinner = new ProgressDialog(getContext());
	spinner.setCancelable(false);
	spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
	spinner.setMessage(getContext().getString(StringIds.loading));

	container = new LinearLayout(getContext());
	container.setOrientation(LinearLayout.VERTICAL);

	// The title bar is added before the web view so it sits on top in the vertical container; both
	// helpers expect container to exist already.
	buildTitleBar();
	setupWebView();

	Display display = getWindow().getWindowManager().getDefaultDisplay();

	double[] dimensions = new double[2];

	// A portrait display gets 87% of its width and 82% of its height, e.g. 480x800 gives 417x656
	// after the int casts; any other display gets 75% of each, e.g. 800x480 gives 600x360.
	if (display.getWidth() < display.getHeight())
	{
	    dimensions[0] = 0.87 * display.getWidth();
	    dimensions[1] = 0.82 * display.getHeight();
	}
	else
	{
	    dimensions[0] = 0.75 * display.getWidth();
	    dimensions[1] = 0.75 * display.getHeight();
	}

	addContentView(container, new FrameLayout.LayoutParams(
		(int) dimensions[0], (int) dimensions[1]));
    }

    private void buildTitleBar()
    {
	// Requesting the no-title feature must happen before addContentView in onCreate, which is why
	// the title bar is built first.
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	Resources resources = getContext().getResources();
	Drawable twitterIcon = resources.getDrawable(DrawableIds.twitterIcon);

	titleView = new TextView(getContext());
	titleView.setText("Twitter");
	titleView.setTextColor(Color.WHITE);
	titleView.setTypeface(Typeface.DEFAULT_BOLD);
	titleView.setBackgroundColor(0xFFBBD7E9);
	titleView.setPadding(6, 4, 4, 4);
	titleView.setCompoundDrawablePadding(6);
	titleView.setCompoundDrawablesWithIntrinsicBounds(twitterIcon, null,
		null, null);

	container.addView(titleView);
    }

    private void setupWebView()
    {
	// Cookies are cleared before the page loads, so a login session left from an earlier visit
	// does not carry into this one.
	CookieSyncManager.createInstance(getContext());
	CookieManager.getInstance().removeAllCookie();

	webView = new WebView(getContext());
	webView.setVerticalScrollBarEnabled(false);
	webView.setHorizontalScrollBarEnabled(false);
	// The client intercepts the callback redirect and drives the spinner and title text.
	webView.setWebViewClient(new AuthWebViewClient(this));
	webView.getSettings().setJavaScriptEnabled(true);
	// Loading starts before the view is attached to the container.
	webView.loadUrl(url);
	webView.setLayoutParams(TwitterShare.fillLayoutParams);

	container.addView(webView);
    }
}
