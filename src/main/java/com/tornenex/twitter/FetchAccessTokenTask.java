/*
 * Exchanges the request token and verifier for an access token on a background thread. When that
 * works it stores the token with the account's name and then opens the status dialog; a null token
 * or a TwitterException cancels the task, so a failure is reported instead. The share object is
 * reached through the callback, the dialog runnable and the request runnable.
 */
package com.tornenex.twitter;

import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

class FetchAccessTokenTask extends AsyncTask
{
    final AuthDialogCallback callback;
    private final RequestToken requestToken;
    private final String verifier;

    FetchAccessTokenTask(AuthDialogCallback authCallback, RequestToken token, String verifier)
    {
	callback = authCallback;
	
	requestToken = token;
	this.verifier = verifier;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
	// The task is executed with an empty String[], so this cast holds; the parameters are never
	// read.
	return fetchAccessToken((String[]) params);
    }

    protected String fetchAccessToken(String... params)
    {
	AccessToken accessToken;
	try
	{
	    accessToken = callback.dialogRunnable.requester.share.twitter
		    .getOAuthAccessToken(requestToken, verifier);
	    if (accessToken == null)
	    {
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute on the UI thread.
		cancel(true);
	    }
	    else
	    {
		// verifyCredentials is a second network call that supplies the user name; if it throws,
		// the catch cancels the task and the token is not saved.
		callback.dialogRunnable.requester.share.saveToken(accessToken, callback.dialogRunnable.requester.share.twitter
			.verifyCredentials().getName());
	    }
	}
	catch (TwitterException e)
	{
	    e.printStackTrace();
	    cancel(true);
	}
	// The result is always null, and onFetchDone ignores it.
	return null;
    }

    @Override
    protected void onCancelled()
    {
	callback.dialogRunnable.requester.share.onPostFailure();
    }

    @Override
    protected void onPostExecute(Object result)
    {
	onFetchDone((String) result);
    }

    protected void onFetchDone(String result)
    {
	callback.dialogRunnable.requester.share.showStatusDialog();
    }
}
