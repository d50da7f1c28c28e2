/*
 * Coordinates posting one message. It holds the activity, a Twitter client set up with the app's
 * consumer key and secret from engine variables, and an access token saved in the activity's
 * preferences. postStatus pauses the engine, then either checks the saved token or runs the
 * request token and authorization dialog path; both paths lead to showStatusDialog. The flows end
 * in onPostSuccess, onPostFailure or finishShare, and each of these resumes the engine. Helper
 * tasks read and change the package fields twitter, accessToken, message and activity directly.
 */
package com.tornenex.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.FrameLayout;

import com.tornenex.drahtkern.DrahtkernActivity;
import com.tornenex.drahtkern.DrahtkernEngine;
import com.tornenex.drahtkern.StringIds;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterShare
{

    /**
     * Fill-parent layout shared with the authorization dialog's web view.
     */
    public static final FrameLayout.LayoutParams fillLayoutParams = new FrameLayout.LayoutParams(
	    FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

    private SharedPreferences preferences = null;

    DrahtkernActivity activity = null;
    AccessToken accessToken = null;
    Twitter twitter = null;
    String message = null;

    public TwitterShare(DrahtkernActivity inActivity, String sendMessage)
    {
	activity = inActivity;
	message = sendMessage;
	
	// getPreferences is scoped to this activity, so the token is stored only for it.
	preferences = activity.getPreferences(Context.MODE_PRIVATE);

	// load the saved access token, if there is one
	accessToken = loadToken();
	
	String appTwitterID 	   = DrahtkernEngine.getVariableValue("sys_appTwitterID");
	String appTwitterSecret = DrahtkernEngine.getVariableValue("sys_appTwitterSecret");

	twitter = new TwitterFactory().getInstance();

	// The consumer credentials are set once here; the access token is set again for each post.
	twitter.setOAuthConsumer(appTwitterID, appTwitterSecret);
    }

    private void runWithSpinner(Runnable task)
    {
	ProgressDialog spinner = new ProgressDialog(activity);
	spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
	spinner.setCancelable(false);

	spinner.setMessage(activity.getString(StringIds.loading));
	new RunWithSpinnerTask(this, task, spinner).execute(new String[0]);
    }

    public void postStatus()
    {
	// Clearing the token first means the request token path uses only consumer credentials; the
	// saved token is applied again on the verify path.
	twitter.setOAuthAccessToken(null);

	// Paused here; every ending path calls DrahtkernEngine.onActivityResumed.
	DrahtkernEngine.onActivityPaused();

	if (accessToken != null)
	{
	    twitter.setOAuthAccessToken(accessToken);

	    ProgressDialog spinner = new ProgressDialog(activity);
	    spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    spinner.setCancelable(false);

	    spinner.setMessage(activity.getString(StringIds.loading));
	    // The spinner is built the same way as in runWithSpinner, but it is handed to the verify
	    // task so that task can dismiss it before branching.
	    new VerifyCredentialsTask(this, spinner).execute(new String[0]);
	}
	else
	{
	    runWithSpinner(new RequestTokenRunnable(this));
	}
    }

    protected void showStatusDialog()
    {
	new StatusUpdateDialog(DrahtkernActivity.getActivity(), message, twitter, new ShareCallback(this)).show();
    }

    protected void finishShare()
    {
	DrahtkernEngine.onActivityResumed();
    }

    final void onPostSuccess()
    {
	// The success work runs on the UI thread because it shows an alert and this method is called
	// from task and dialog callbacks.
	activity.runOnUiThread(new ShareSuccessRunnable(this));
    }
    
    final void onPostFailure()
    {
	DrahtkernEngine.displayGameAlertCenterMessage("Failed to post status to twitter.");
	
	DrahtkernEngine.onActivityResumed();
    }

    final void saveToken(AccessToken token, String userName)
    {
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("auth_key", token.getToken());
	editor.putString("auth_secret_key", token.getTokenSecret());
	editor.putString("user_name", userName);
	// commit writes synchronously; the two token keys match loadToken, while user_name is only
	// ever written.
	editor.commit();
    }

    private AccessToken loadToken()
    {

	String token = preferences.getString("auth_key", null);
	String secret = preferences.getString("auth_secret_key", null);
	AccessToken savedToken = null;
	// Both parts must be present; if either is missing the result is null and postStatus takes the
	// full authorization path.
	if (token != null && secret != null)
	{
	    savedToken = new AccessToken(token, secret);
	}
	return savedToken;
    }
}
