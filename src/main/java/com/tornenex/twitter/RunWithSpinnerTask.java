/*
 * Runs a Runnable on AsyncTask's background thread while a progress dialog is showing. The spinner
 * appears in onPreExecute and is dismissed in onPostExecute once run returns; exceptions from the
 * Runnable are printed, so the spinner still goes away after a failure.
 */
package com.tornenex.twitter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tornenex.drahtkern.DrahtkernApp;

class RunWithSpinnerTask extends AsyncTask
{
    final TwitterShare share;
    
    private final Runnable task;
    private final ProgressDialog spinner;

    RunWithSpinnerTask(TwitterShare twitterShare, Runnable task,
	    ProgressDialog spinner)
    {
	share = twitterShare;
	this.task = task;
	this.spinner = spinner;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
	// Executed with an empty String[], so the cast holds.
	return runTask((String[]) params);
    }

    protected String runTask(String... params)
    {
	try
	{
	    // Exceptions are only printed; reporting a failure is left to the Runnable itself.
	    task.run();
	}
	catch (Exception e)
	{
	    e.printStackTrace();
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
	dismissSpinner((String) result);
    }

    protected void dismissSpinner(String result)
    {
	// A failed dismissal is logged as a warning instead of being thrown on the UI thread.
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
    }
}
