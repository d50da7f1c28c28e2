/*
 * Renderer that starts or resizes the native engine on each surface change and draws frames only
 * once ready is set. The first change initializes the engine with the package name, APK path and
 * files directory, derives a UI scale, sets up the app store, starts the engine and registers
 * social receivers. Later changes push the new size with the current UI and texture scales.
 * applyPerformanceLevel remaps the texture scale and host performance for the existing window.
 */
package com.tornenex.drahtkern;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DrahtkernRenderer implements GLSurfaceView.Renderer {

	final private DrahtkernActivity activity;
	
	boolean ready = false;
	
	public DrahtkernRenderer(DrahtkernActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Synchronized so size changes do not interleave; ready stays false until the engine has its
     * window settings, and onDrawFrame draws only when it is true.
     */
    synchronized public void applySurfaceSize(final int width, final int height) {
    	ready = false;
    	if (DrahtkernEngine.isInitialized()) {
    		float uiScale = DrahtkernEngine.getVariableFloat("r_uiScale");
    		int r_textureScale = DrahtkernEngine.getVariableInt("r_textureScale");
    		DrahtkernEngine.setWindowSettings(width,height,uiScale,r_textureScale);
    		DrahtkernEngine.executeConsoleCommand("AwakeRender");
    		ready = true;
    	} else {
    		float uiScale;
    		int r_textureScale = 1;
    		String packageName = activity.getApplicationContext().getPackageName();
    		String packagePath;
    		try {
    			packagePath = activity.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
    		} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    			// Without the APK path the engine cannot find its assets, so this aborts instead
    			// of continuing.
    			throw new RuntimeException("Unable to locate assets, aborting...");
    		}
    		String cachePath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
    		DrahtkernEngine.init(packageName,packagePath,cachePath);
        	// UI scale is the width over a base of 480, or over 320 when portrait is requested.
        	// For example, a width of 960 gives 2.0 in landscape and 3.0 in portrait.
        	uiScale = width / 480.0F;
        	if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        		uiScale = width / 320.0F;
        	}
    		DrahtkernEngine.setWindowSettings(width,height,uiScale,r_textureScale);
    		DrahtkernEngine.setVariableValue("sys_drawTimeProfile", "0");
    		activity.setupAppStore();
    		DrahtkernEngine.start();
    		activity.registerSocialReceivers();
    		ready = true;
    	}
    }
    
    public void applyPerformanceLevel(int performanceLevel) {
    	int width = DrahtkernEngine.getVariableInt("window_width");
    	int height = DrahtkernEngine.getVariableInt("window_height");
    	float uiScale = DrahtkernEngine.getVariableFloat("r_uiScale");
		int r_textureScale = DrahtkernEngine.getVariableInt("r_textureScale");
    	// Levels 5, 4 and 3 use texture scale 2 with host performance 3, 2 and 1. Level 2 uses 1
    	// and 1, and level 1 uses 1 and 0. Any other level keeps the current values, and width,
    	// height and UI scale are always re-sent unchanged.
    	if (performanceLevel==5) {
    		r_textureScale = 2;	
    		DrahtkernEngine.setVariableInt("sys_hostPerformance", 3);
    	} else if (performanceLevel==4) {
    		r_textureScale = 2;	
    		DrahtkernEngine.setVariableInt("sys_hostPerformance", 2);
    	} else if (performanceLevel==3) {
    		r_textureScale = 2;	
    		DrahtkernEngine.setVariableInt("sys_hostPerformance", 1);
    	} else if (performanceLevel==2) {
    		r_textureScale = 1;	
    		DrahtkernEngine.setVariableInt("sys_hostPerformance", 1);
    	} else if (performanceLevel==1) {
    		r_textureScale = 1;
    		DrahtkernEngine.setVariableInt("sys_hostPerformance", 0);
    	}
		DrahtkernEngine.setWindowSettings(width,height,uiScale,r_textureScale);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	DrahtkernApp.logDebug("...render surface created");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	DrahtkernApp.logDebug("...render surface changed");
		applySurfaceSize(width,height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    	if (ready) {
    		DrahtkernEngine.draw();
    	}
    }
    
}
