// Stand-in for the Facebook Android SDK's DialogError: a dialog page that failed to load.
package com.facebook.android;

public class DialogError extends Throwable
	{
	}
