// Stand-in for the Facebook Android SDK's Facebook class: an in-memory sign-in service. authorize
// asks the user to log in and issues a session token with expiry; the "feed" dialog asks the user
// to share, keeps the post and answers its id; a session the service did not issue, or an expired
// one, is rejected.
package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Facebook
	{
	public interface DialogListener
		{
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
		}

	private static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static final Map<String, Long> sessions = new HashMap<String, Long>();
	/** The posts the service keeps, by post id. */
	public static final Map<String, Bundle> posts = new LinkedHashMap<String, Bundle>();

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId)
		{
		this.appId = appId;
		}

	public String getAccessToken()
		{
		return accessToken;
		}

	public void setAccessToken(String token)
		{
		accessToken = token;
		}

	public long getAccessExpires()
		{
		return accessExpires;
		}

	public void setAccessExpires(long time)
		{
		accessExpires = time;
		}

	public boolean isSessionValid()
		{
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
		}

	public void authorize(Activity activity, String[] permissions, final DialogListener listener)
		{
		// Here a missing app id is reported through onFacebookError; the SDK's constructor throws
		// IllegalArgumentException for a null one.
		if(appId == null || appId.length() == 0)
			{
			listener.onFacebookError(new FacebookError("Invalid application ID."));
			return;
			}
		new AlertDialog.Builder(activity)
			.setTitle("Log in to Facebook")
			.setMessage("Allow app " + appId + " to: " + String.join(", ", permissions))
			.setPositiveButton("Log In", (d, which) -> {
				accessToken = UUID.randomUUID().toString();
				accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
				sessions.put(accessToken, accessExpires);
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
				listener.onComplete(values);
			})
			.setNegativeButton("Cancel", (d, which) -> d.cancel())
			.setOnCancelListener(d -> listener.onCancel())
			.show();
		}

	public void dialog(Context context, String action, final Bundle parameters, final DialogListener listener)
		{
		Long expires = sessions.get(accessToken);
		if(!isSessionValid() || expires == null || expires < System.currentTimeMillis())
			{
			listener.onFacebookError(new FacebookError("Error validating access token."));
			return;
			}
		new AlertDialog.Builder(context)
			.setTitle(parameters.getString("name"))
			.setMessage(parameters.getString("message"))
			.setPositiveButton("Share", (d, which) -> {
				String id = appId + "_" + (posts.size() + 1);
				posts.put(id, parameters);
				Bundle values = new Bundle();
				values.putString("post_id", id);
				listener.onComplete(values);
			})
			.setNegativeButton("Cancel", (d, which) -> d.cancel())
			.setOnCancelListener(d -> listener.onCancel())
			.show();
		}
	}
