/*
 * Maps the status dialog's outcomes onto the share: success posts the success notice, error
 * reports a failed post, and cancel only resumes the engine.
 */
package com.tornenex.twitter;

class ShareCallback extends AuthCallback
{
    final TwitterShare share;
    
    ShareCallback(TwitterShare twitterShare)
    {
	share = twitterShare;
    }

    public void onError(String message)
    {
	share.onPostFailure();
    }

    public void onSuccess(String url)
    {
	share.onPostSuccess();
    }

    public void onCancel()
    {
	share.finishShare();
    }
}
