/*
 * Static Java side of the native engine library, which is loaded when the class initializes. It
 * passes display size and input to the engine, reads and writes engine variables as strings,
 * registers notification listeners and drives the engine lifecycle. DrahtkernActivity calls the
 * pause and resume hooks from its own onPause and onResume. It calls terminate from onDestroy, but
 * only while it is still the registered activity.
 */
package com.tornenex.drahtkern;

import android.opengl.GLSurfaceView;

import java.util.HashMap;

// global class for low-level engine control, provides access to all required JNI functions

public class DrahtkernEngine
{
    /**
     * The library loads once, before any native method can run; if loading fails, no native call
     * could link, so the process exits with status -1.
     */
    static
    {
        try
        {
            System.loadLibrary("drahtkernjni");
        }
        catch(UnsatisfiedLinkError e)
        {
            System.err.println("failed to load drahtkern dynamic library");
            System.exit(-1);
        }
    }

    // lifecycle events - pause and resume
    public static void onActivityPaused()
    {
        if(DrahtkernActivity.getActivity() != null && DrahtkernActivity.getActivity().getSurfaceView() != null)
        {
            // Continuous drawing stops before the GL thread pauses and is restored on resume.
            DrahtkernActivity.getActivity().getSurfaceView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            DrahtkernActivity.getActivity().getSurfaceView().onPause();
        }
        // The native pause runs even when no activity or surface view is registered.
        pause();
    }

    public static void onActivityResumed()
    {
        if(DrahtkernActivity.getActivity() != null && DrahtkernActivity.getActivity().getSurfaceView() != null)
        {
            DrahtkernActivity.getActivity().getSurfaceView().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            DrahtkernActivity.getActivity().getSurfaceView().onResume();
        }
        resume();
    }

    public static float getVariableFloat(String valueID)
    {
        // Returns 0 when the value is null, empty or not numeric; parsing goes through Double, so
        // "2.7" gives 2.7f and "abc" gives 0.
        float result = 0.0F;
        String value = getVariableValue(valueID);
        if(value != null && value.length() != 0)
            try
            {
                result = Double.valueOf(value).floatValue();
            }
            catch(Exception e) { }
        return result;
    }

    public static int getVariableInt(String valueID)
    {
        // The cast truncates toward zero: "2.7" gives 2 and "-0.9" gives 0.
        return (int)getVariableFloat(valueID);
    }

    public static boolean isVariableTrue(String valueID)
    {
        // A value such as "0.9" truncates to 0 and counts as false; the "1" written by
        // setVariableBool reads back as true.
        return getVariableInt(valueID) > 0;
    }

    public static void setVariableInt(String valueName, int value)
    {
        setVariableValue(valueName, Integer.toString(value));
    }

    public static void setVariableBool(String valueName, boolean value)
    {
        setVariableValue(valueName, value ? "1" : "0");
    }

    // native methods
    public static native void consoleWriteLine(String line);

    public static native void executeConsoleCommand(String command);

    public static native void toggleConsole();
    
    public static native void setDisplaySize(int width, int height);

    public static native void keyboardInput(int keyCode, boolean down);

    public static native void mouseInput(float x, float y, boolean down, boolean move);
    
    public static native void draw();

    public static native boolean isInitialized();

    public static native void setVariableValue(String valueName, String value);

    public static native String getVariableValue(String valueName);

    public static native void registerReceiverForMessage(String message, DrahtkernEngineNotificationListener listener);

    public static native void postNotification(String message, HashMap userInfo);

    public static native void displayGameAlertCenterMessage(String message);

    public static native void billingTransactionStateChanged(String transactionId, boolean validated);
    
    /**
     * Static synchronized natives lock on the class object, so init, start, pause, resume,
     * setWindowSettings and terminate never overlap.
     */
    public static synchronized native void init(String packageName, String packagePath, String cachePath);

    public static synchronized native void start();

    private static synchronized native void pause();

    private static synchronized native void resume();

    public static synchronized native void setWindowSettings(int width, int height, float uiScale, int textureScale);

    public static synchronized native void terminate();
}
