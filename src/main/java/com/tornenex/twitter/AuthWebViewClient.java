/*
 * Watches navigation inside an AuthDialog. A URL beginning with the fixed callback prefix counts
 * as success and an error loading a page counts as failure; each notifies the dialog's callback
 * and then dismisses the dialog. Page starts show the dialog's spinner, and page finishes hide it
 * and copy the page title into the title bar.
 */
package com.tornenex.twitter;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient
{
    final AuthDialog dialog;
    
    AuthWebViewClient(AuthDialog authDialog)
    {
	dialog = authDialog;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
	// Returning true keeps the web view from loading the callback URL itself; every other URL
	// loads normally.
	boolean override = false;

	Log.d("TwitterDialog", "Redirecting URL " + url); //$NON-NLS-1$

	// the OAuth callback URL ends the dialog
	if (url.startsWith("http://callback.example/twitter")) //$NON-NLS-1$
	{
	    dialog.callback.onSuccess(url);
	    dialog.dismiss();

	    override = true;
	}
	
	return override;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
	    String description, String failingUrl)
    {
	Log.d("TwitterDialog", "Page error: " + description); //$NON-NLS-1$

	super.onReceivedError(view, errorCode, description, failingUrl);

	// The callback is told before dismissal, matching the order used for success.
	dialog.callback.onError(description);
	dialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
	Log.d("TwitterDialog", "Loading URL: " + url); //$NON-NLS-1$

	// Every started page also runs the callback check; on a match the dialog is dismissed and the
	// spinner is not shown.
	boolean override = shouldOverrideUrlLoading(view, url);
	
	if (!override)
	{
	    super.onPageStarted(view, url, favicon);
	dialog.spinner.show();
	}
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
	super.onPageFinished(view, url);

	String title = dialog.webView.getTitle();
	
	// A missing or empty title leaves the previous title text in place.
	if (title != null && title.length() > 0)
	{
	    dialog.titleView.setText(title);
	}

	dialog.spinner.dismiss();
    }
    
}
