/*
 * Shows the preference screen and offers static helpers that read the render performance level and
 * a one-time first-launch flag from the default shared preferences. The level is stored as a
 * string, parsed to an int and defaults to 3. onCreate records it and onStop compares the stored
 * value against that record. DrahtkernActivity applies the level only in its own onCreate, so a
 * change needs a restart.
 */
package com.tornenex.drahtkern;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class DrahtkernPreferenceActivity extends PreferenceActivity {
  int performance = 3;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // -- load preference definitions
    addPreferencesFromResource(LayoutIds.mainLayout);
    
    // read current preference
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    performance = Integer.parseInt(prefs.getString("renderPerformance", Integer.toString(3)));
    
    DrahtkernApp.logDebug("performance on enter preferences: " + performance);
  }
  
  @Override
  protected void onStop() {
    // apply changed if necessary
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    int performanceNew = Integer.parseInt(prefs.getString("renderPerformance", Integer.toString(3)));
    
    DrahtkernApp.logDebug("performance on stop preferences: " + performanceNew);
    
    // For example, entering with 3 and leaving with 2 shows the restart dialog, while leaving with
    // 3 does not.
    if (performanceNew != performance)
      DrahtkernActivity.getActivity().showRestartDialog();
    
    super.onStop();
  }
  
  //-------------
  // static interface for clients
  //-------------
  
  public static int getRenderPerformance(Activity parent) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.getApplicationContext());
    return Integer.parseInt(prefs.getString("renderPerformance", Integer.toString(3)));
  }
  
  public static boolean checkFirstLaunch(Activity parent) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.getApplicationContext());
    // Only the first call returns true, because it writes false back at once with a synchronous
    // commit; DrahtkernActivity.onCreate calls it on every creation.
    boolean bFirstLaunch = prefs.getBoolean("isFirstLaunch", true);
    
    // disable first launch immediately
    if (bFirstLaunch)
    {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("isFirstLaunch", false);  
      editor.commit();
    }
    
    return bFirstLaunch;
  }
}
