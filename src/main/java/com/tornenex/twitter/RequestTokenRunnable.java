/*
 * Fetches an OAuth request token with a blocking network call, then passes it to the UI thread to
 * open the authorization dialog. A null token or any exception reports a failed post instead.
 * TwitterShare runs it through RunWithSpinnerTask, so it executes on a background thread.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernActivity;

import twitter4j.auth.RequestToken;

class RequestTokenRunnable implements Runnable
{
    final TwitterShare share;
    
    RequestTokenRunnable(TwitterShare twitterShare)
    {
	share = twitterShare;
    }

    public void run()
    {
	RequestToken requestToken;
	try
	{
	    requestToken = share.twitter
		    .getOAuthRequestToken();
	    if (requestToken == null)
	    {
		share.onPostFailure();
		return;
	    }
	    
	    // The dialog has to be created on the UI thread, so it is posted there rather than built
	    // here.
	    DrahtkernActivity.getActivity().runOnUiThread(
		    new ShowAuthDialogRunnable(this, requestToken));
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    
	    share.onPostFailure();
	}
    }
}
