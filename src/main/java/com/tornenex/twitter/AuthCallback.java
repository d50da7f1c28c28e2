package com.tornenex.twitter;

/**
 * Result of a dialog; each flow ends in exactly one of these calls.
 */
public abstract class AuthCallback
{
    /**
     * Called when the dialog has completed successfully
     * @param url The url we were at when the dialog finished
     */
    public abstract void onSuccess (String url);
    
    /**
     * Called when the user cancels the dialog
     */
    public abstract void onCancel ();
    
    /**
     * Called when the dialog fails; message describes the error.
     */
    public abstract void onError (String message);
}
