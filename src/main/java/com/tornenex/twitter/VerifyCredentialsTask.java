/*
 * Checks the saved access token with verifyCredentials on a background thread while a spinner
 * shows. If the check succeeds it opens the status dialog. If the call throws or returns no user,
 * the cancellation path reports a failure, drops the token in memory and calls postStatus again,
 * which then takes the request token path.
 */
package com.tornenex.twitter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tornenex.drahtkern.DrahtkernApp;

import twitter4j.TwitterException;
import twitter4j.User;

class VerifyCredentialsTask extends AsyncTask
{
    final TwitterShare share;
    
    private final ProgressDialog spinner;

    VerifyCredentialsTask(TwitterShare twitterShare, ProgressDialog spinner)
    {
	share = twitterShare;
	this.spinner = spinner;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
	return verifyToken((String[]) params);
    }

    protected String verifyToken(String... params)
    {
	try
	{
	    
	    User user = share.twitter.verifyCredentials();
	    // A null user is treated like a failed call by throwing into the same catch.
	    if (user == null)
		throw new TwitterException("invalid token i guess");
	}
	catch (TwitterException e)
	{
	    cancel(true);
	}
	return null;
    }

    @Override
    protected void onPreExecute()
    {
	spinner.show();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
	onVerified((String) result);
    }
    
    @Override
    protected void onCancelled()
    {
	spinner.dismiss();
	share.onPostFailure();
	
	// Only the in-memory token is cleared; the preferences still hold the old one until saveToken
	// overwrites it.
	share.accessToken = null;
	// onPostFailure has just resumed the engine, and postStatus pauses it again before starting
	// authorization.
	share.postStatus();
    }

    protected void onVerified(String result)
    {
	// Guarded the same way as RunWithSpinnerTask, so a failed dismissal does not stop the status
	// dialog from opening.
	try
	{
	    spinner.dismiss();
	}
	catch (Exception e)
	{
	    DrahtkernApp
		    .logWarning("SpinnerDialog failed to remove spinnerDialog. Reason: "
			    + e.getMessage());
	}
	
	share.showStatusDialog();
    }
}
