/*
 * Application subclass whose static helpers write error, warning and debug lines to the Android
 * log under the "drahtkern" tag; onCreate adds nothing.
 */
package com.tornenex.drahtkern;

import android.app.Application;
import android.util.Log;

public class DrahtkernApp extends Application {
	
	public static void logError(String string)
	{
		Log.e("drahtkern", string);	
	}
	
	public static void logWarning(String string)
	{
		Log.w("drahtkern", string);	
	}
	
	public static void logDebug(String string)
	{
		Log.d("drahtkern", string);	
	}
	
	public void onCreate() {
	    super.onCreate();
	}
}
