/*
 * Connects the authorization dialog to the share flow. Success reads the OAuth verifier from the
 * callback URL and starts an access token fetch with the request token kept here; cancel ends the
 * share quietly and error reports a failed post.
 */
package com.tornenex.twitter;

import android.net.Uri;

import twitter4j.auth.RequestToken;

class AuthDialogCallback extends AuthCallback
{
    private final RequestToken requestToken;
    final ShowAuthDialogRunnable dialogRunnable;

    AuthDialogCallback(ShowAuthDialogRunnable dialogRunnable, RequestToken token)
    {
	this.dialogRunnable = dialogRunnable;
	requestToken = token;
    }

    public void onError(String message)
    {
	dialogRunnable.requester.share.onPostFailure();
    }

    public void onCancel()
    {
	dialogRunnable.requester.share.finishShare();
    }

    public void onSuccess(String url)
    {
	// If the URL has no oauth_verifier parameter this is null and is passed on as is.
	String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
	new FetchAccessTokenTask(this, requestToken, verifier).execute(new String[0]);
    }
}
