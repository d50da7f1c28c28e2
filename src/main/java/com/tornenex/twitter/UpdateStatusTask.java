/*
 * Posts the status dialog's message through its Twitter client on a background thread. A
 * TwitterException cancels the task, so onCancelled reports an error; otherwise onPostExecute
 * reports success. Both paths dismiss the spinner and then the dialog, after notifying the
 * callback.
 */
package com.tornenex.twitter;

import android.os.AsyncTask;

import twitter4j.TwitterException;

class UpdateStatusTask extends AsyncTask
{
    final StatusUpdateDialog dialog;
    
    UpdateStatusTask(StatusUpdateDialog updateDialog)
    {
	dialog = updateDialog;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
	return sendStatus((String[]) params);
    }

    protected String sendStatus(String... params)
    {
	try
	{
	    dialog.twitter.updateStatus(dialog.message);
	}
	catch (TwitterException e)
	{
	    // The exception's detail is dropped, so the callback always receives the same error text.
	    cancel(true);
	}
	return null;
    }

    @Override
    protected void onPreExecute()
    {
	dialog.spinner.show();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
	onPosted((String) result);
    }
    
    @Override
    protected void onCancelled()
    {
	dialog.callback.onError("unknown error");
	dialog.spinner.dismiss();
	dialog.dismiss();
    }

    protected void onPosted(String result)
    {
	// The argument is not a URL; the ShareCallback used here ignores it.
	dialog.callback.onSuccess("status_update");
	dialog.spinner.dismiss();
	dialog.dismiss();
    }
}
