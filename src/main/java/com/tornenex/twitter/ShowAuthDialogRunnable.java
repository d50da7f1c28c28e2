/*
 * Opens an AuthDialog on the request token's authentication URL. Its AuthDialogCallback keeps the
 * same token so the verifier can be exchanged later. It must run on the UI thread, which is why
 * RequestTokenRunnable posts it there.
 */
package com.tornenex.twitter;

import com.tornenex.drahtkern.DrahtkernActivity;

import twitter4j.auth.RequestToken;

class ShowAuthDialogRunnable implements Runnable
{
    private final RequestToken requestToken;
    final RequestTokenRunnable requester;

    ShowAuthDialogRunnable(RequestTokenRunnable requesterRunnable, RequestToken token)
    {
	requestToken = token;
	requester = requesterRunnable;
    }

    public void run()
    {
	new AuthDialog(DrahtkernActivity.getActivity(),
		requestToken.getAuthenticationURL(), new AuthDialogCallback(this,
			requestToken)).show();
    }
}
