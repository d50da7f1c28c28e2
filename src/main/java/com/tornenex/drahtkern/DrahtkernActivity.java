package com.tornenex.drahtkern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * DrahtkernActivity
 * 
 * The main Activity for Drahtkern applications. This Activity runs the native bridge and keeps track
 * of the current Activity's state outside of the Activity life-cycle (ie. event based paused/resume).  
 */
public class DrahtkernActivity extends Activity {
  private static DrahtkernActivity activity = null;
  protected int performance = 3; // default
  
  
  // surface + touch handling
  protected DrahtkernRenderer renderer = null;
  protected DrahtkernSurfaceView surfaceView = null;
  protected TouchInputHandler touchListener = null;
  
  // service manager objects
  protected DrahtkernScoreManager scoreManager = null;
  protected AdManager adManager = null;
  protected AnalyticsManager analytics = null;
  protected AppRater appRater = null;
  protected TransactionHost billingManager = null;
  
  // managed resources
  protected String lastMessage = null;
  protected Toast toast = null;
  
  // back press handling
  protected long lastBackPressTime = 0;
  
  // first launch
  protected boolean firstLaunch = false;
  
  // app store type
  private int appStoreType = 0;
  
  // accessors
  public static DrahtkernActivity getActivity() {
    // The class-wide lock is the string literal; literals are interned, so every block naming it
    // shares one monitor.
    synchronized("kDrahtkernStaticActivityLock") {
      return activity;
    }
  }
  
  public int getAppStoreType() {
    return appStoreType;
  }

  public boolean isFirstLaunch() {
    return firstLaunch;
  }

  private static void setActivity(DrahtkernActivity activity)
  {
    synchronized("kDrahtkernStaticActivityLock") {
      if (DrahtkernActivity.activity != null) {
        DrahtkernApp.logDebug("DrahtkernActivity.setActivity: warning, changing activity when previously set");
      }
      DrahtkernActivity.activity = activity;
    }
  }
  
  public DrahtkernSurfaceView getSurfaceView() {
    return surfaceView;
  }
  
  //-------------
  // activity overrides
  //-------------
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // -- set activity singleton
    setActivity(this);

    // -- check first launch  
    firstLaunch = DrahtkernPreferenceActivity.checkFirstLaunch(this);
    
    // -- setup surface view.

    renderer = new DrahtkernRenderer(this);
    touchListener = new TouchInputHandler(this);
    
    // -- read user preferences
    performance = DrahtkernPreferenceActivity.getRenderPerformance(this);
    Log.i("drahtkern", "hello world. performance=" + performance);
    
    // -- set main window settings
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // requestWindowFeature must run before setContentView, which only happens at the end of this
    // method.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    surfaceView = new DrahtkernSurfaceView(getApplicationContext());
    // Keeps the GL context across pause so textures need not be reloaded on resume.
    surfaceView.setPreserveEGLContextOnPause(true);
    surfaceView.setRenderer(renderer);
    surfaceView.setOnTouchListener(touchListener);
    surfaceView.setFocusableInTouchMode(true);
    surfaceView.setOnCreateContextMenuListener(this);

    // Reads the size through the static singleton, which setActivity has just pointed at this
    // instance.
    int w = activity.getWindowManager().getDefaultDisplay().getWidth();
    int h = activity.getWindowManager().getDefaultDisplay().getHeight();  
    DrahtkernEngine.setDisplaySize(w, h);
    
    // -- scale buffer size for user performance preferences
    // -- scale for render performance. factor: 2: half render res in both axes
    if (performance <= 2) {
      surfaceView.getHolder().setFixedSize(w/2, h/2);
    }
    
    // -- set view layout mode
    setContentView(surfaceView);
  }
  
  @Override
  public void onBackPressed() {
    long freeze_time = 4000;
    
    // two back presses in short succession results in shutdown.
    if (lastBackPressTime < System.currentTimeMillis() - freeze_time)
    {
      toast = Toast.makeText(this, "Press back again to close this app.", Toast.LENGTH_SHORT);
      toast.show();
      
      lastBackPressTime = System.currentTimeMillis();
    }
    else {
      // kill current toast
      if (toast != null) {
        toast.cancel();
      }
      
      // call super and exit.
      super.onBackPressed();
    }
  }
  
  @Override
  public void onDestroy() {
    Log.i("drahtkern", "onDestroy invoked");
    
    // only terminate the engine if this is still the registered activity
    synchronized("kDrahtkernStaticActivityLock") {
      if (activity == this) {
        DrahtkernEngine.terminate();
        activity = null;
      }
      else {
        DrahtkernApp.logDebug("...destroying dead activity");
      }
    }
    
    // destroy billing manager
    if (billingManager != null) {
      billingManager.destroy();
    }
    
    // unset member data
    billingManager = null;
    adManager = null;
    scoreManager = null;
    renderer = null;
    touchListener = null;
    surfaceView = null;
    
    // call super destroy
    super.onDestroy();
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }
  
  @Override
  protected void onStart() {
    // signal session start (track visit)
    if (analytics != null) {
      analytics.startSession();
    }
    
    // call super
    super.onStart();
  }
  
  
  @Override
  protected void onStop() {
    // signal session stop (track visit duration)
    if (analytics != null) {
      analytics.checkTracker();
    }
    
    // call super
    super.onStop();
  }
  
  @Override
  public void onPause() {
    super.onPause();
    
    // pause the renderer
    DrahtkernEngine.onActivityPaused();
    
    // pause the ad manager
    if (adManager != null) {
      adManager.pauseAutoRefresh();
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // resume the renderer
    DrahtkernEngine.onActivityResumed();
    
    // resume the ad manager
    if (adManager != null) {
      adManager.resumeAutoRefresh();
    }
  }
  
  @Override
  protected void onRestart() {
    DrahtkernApp.logDebug("onRestart");
    super.onRestart();
  }
  
  //-------------
  // drahtkern default service manager methods
  //-------------
  
  public void setupAppStore() {
    try {
      // Reads the store target from manifest meta-data; a missing or unknown value shows an error
      // dialog and leaves appStoreType at 0.
      ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
      
      String sTarget = ai.metaData.getString("appStoreTargetType");
      if (sTarget == null) {
        throw new Exception("Missing 'appStoreTargetType' in manifest key");
      }
      
      int iTarget;
      if (sTarget.equalsIgnoreCase("google")) {
        // Store codes written to the engine: google 3, amazon 2, nabi 4.
        iTarget = 3;
      }
      else if (sTarget.equalsIgnoreCase("amazon")) {
        iTarget = 2;
      }
      else if (sTarget.equalsIgnoreCase("nabi")) {
        iTarget = 4;
      }
      else {
        throw new Exception("Invalid 'appStoreTargetType' in manifest key");
      }
      
      // set it in the engine
      appStoreType = iTarget;
      DrahtkernEngine.setVariableInt("sys_appStoreType", iTarget);
    }
    catch (Exception e) {
      activity.runOnUiThread(new ErrorDialog(this, e));
    }

    // register with drahtkern for performance changed notification.
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationDidDetermineHostPerformance", new HostPerformanceReceiver(this));
    
    // register with drahtkern to open up the cross promotion page.
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentCrossPromotionUserInterface", new CrossPromotionReceiver(this));

    // register with drahtkern to open Buy Full Version URL.
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentBuyFullVersionUserInterface", new BuyFullVersionReceiver(this));

    // register with drahtkern to open up the 'Like' developer page.
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentLikeDeveloperOnFacebookInterface", new LikeDeveloperReceiver(this));
    
    // register with drahtkern to open up the 'Like' app page.
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentLikeAppOnFacebookInterface", new LikeAppReceiver(this));
    
    // register with drahtkern to open an external url page
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationOpenExternalUrl", new ExternalUrlReceiver(this));

    // register with drahtkern to show preferences
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationPresentSettingsUserInterface", new SettingsReceiver(this));
    
    // create transaction host
    billingManager = new TransactionHost(this);
  }
  
  public void registerSocialReceivers() {
    // flag variables
    DrahtkernEngine.setVariableBool("sys_appTwitterAvailable", true);
    DrahtkernEngine.setVariableBool("sys_appFacebookAvailable", true);

    // register with drahtkern to open facebook for sharing (on ui thread).
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnFacebook", new FacebookShareReceiver(this));

    // register with drahtkern to open twitter for sharing (on ui thread).
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationShareOnTwitter", new TwitterShareReceiver(this));

    // register receiver for message signaling that the c++ game object was created, so the service managers can be initialized
    DrahtkernEngine.registerReceiverForMessage("kAppNotificationDidInitializeGame", new GameInitializedReceiver(this));
  }
  
  public void initManagers() {
    // instantiate app managers
    scoreManager = new DrahtkernScoreManager(this);
    adManager = new AdManager(this);
    analytics = new AnalyticsManager(this);
    appRater = new AppRater(this);
    
    // Managers are built on the calling thread; only the follow-up work is posted to the UI
    // thread.
    runOnUiThread(new OrientationCheckRunnable(this));
  }

  //-------------
  // menu access
  //-------------
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // add item to menu
    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Preferences");
    
    // return without referring to super
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
      case Menu.NONE: {
        startActivity(new Intent(this, DrahtkernPreferenceActivity.class));
        result = true;
        break;
      }
      default: {
        result = super.onOptionsItemSelected(item);
      }
    }

    return result;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent msg) {
    boolean result = true;
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      // only open the native options menu while no game session is active
      if (DrahtkernEngine.getVariableInt("sys_appSessionActive") == 0) {
        openOptionsMenu(); // native menu
      }
      else {
        surfaceView.queueEvent(new SettingsUnavailableRunnable(this));
      }
    }
    // let super handle the key first
    else if (!super.onKeyUp(keyCode, msg)) {
      result = touchListener.onKeyUp(keyCode, msg);
    }
    return result;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {
    if (!super.onKeyDown(keyCode, msg)) {
      return touchListener.onKeyDown(keyCode, msg);
    }
    return true;
  }
  
  //-------------
  // utility
  //-------------
  
  public void showRestartDialog() {
    final Intent intentToRestart = getIntent();
    
    AlertDialog dialog = new AlertDialog.Builder(this).create();
    dialog.setTitle(this.getString(StringIds.restartRequiredTitle));
    dialog.setMessage(this.getString(StringIds.restartRequiredMessage));
    dialog.setIcon(DrawableIds.icon);
    dialog.setButton("Ok, Restart Now", new RestartClickListener(this, intentToRestart));
    dialog.show();
  }
  
  public void runOnRenderThread(Runnable action) {
    if (action != null) {
      // A null action is ignored; the surface view must exist, so this is not valid after
      // onDestroy.
      surfaceView.queueEvent(action);
    }
  }

  //-------------
  // BillingReceiver access
  //-------------
  
  public boolean isBillingSupported() {
    // These billing calls need setupAppStore to have run first; before that billingManager is
    // null.
    return billingManager.isBillingSupported();
  }
  
  public int getBillingItemPurchasedCount(String itemID) {
    return billingManager.getPurchasedCount(itemID);
  }
  
  public void billingItemPurchase(String itemID) {
    billingManager.purchase(itemID);
  }
  
  public void restoreBillingTransactions() {
    billingManager.restoreTransactions();
  }
  
  public boolean isTransactionManagerAvailable() {
    return billingManager.isTransactionManagerAvailable();
  }
}
