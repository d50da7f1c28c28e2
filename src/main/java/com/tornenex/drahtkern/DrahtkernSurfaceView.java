/*
 * SurfaceView that drives rendering through its own GL thread. setRenderer fills in default EGL
 * config, context and window-surface factories, then creates and starts the GLThread. Surface
 * callbacks, pause, resume and queued events are forwarded to that thread. Settings such as the
 * client version must be made before setRenderer, which may be called only once. Detaching stops
 * the thread, and a later reattach starts a new one with the same renderer and render mode.
 */
package com.tornenex.drahtkern;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrahtkernSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	/**
	 * Set on detach so that onAttachedToWindow knows it must start a replacement GL thread.
	 */
	private boolean wasDetached;		 
	private GLSurfaceView.Renderer renderer;
	
	GLThread glThread;
    EGLConfigChooser configChooser;
    EGLContextFactory contextFactory;
    EGLWindowSurfaceFactory windowSurfaceFactory;
    EglHelper eglHelper;
    boolean hasSurface = true;
    boolean preserveEGLContextOnPause;
    int eglContextClientVersion;
    int debugFlags;
    
    static final GLThreadManager threadManager = new GLThreadManager();
	    
    public DrahtkernSurfaceView(Context context) {
        super(context);
        // Set before any renderer because the config chooser reads it to add the ES 2 requirement.
        setEGLContextClientVersion(2);
        initHolder();
    }
    
    public DrahtkernSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        initHolder();
    }
    
    private void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGB_565);
        holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
    } 
    
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }	
    
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        checkRendererNotSet();
        if (configChooser == null) {
            // Defaults are created only for factories that were not set beforehand.
            configChooser = new SimpleEGLConfigChooser(this, true);
        }
        if (contextFactory == null) {
            contextFactory = new DefaultContextFactory(this);
        }
        if (windowSurfaceFactory == null) {
        	windowSurfaceFactory = new DefaultWindowSurfaceFactory();
        }
        this.renderer = renderer;
        // Every forwarding method dereferences glThread, so none of them may be called before
        // setRenderer.
        glThread = new GLThread(this,renderer);
        glThread.start();
    }

    protected void setEGLContextClientVersion(int version) {
        checkRendererNotSet();
        eglContextClientVersion = version;
    }
    
    public void setRenderMode(int renderMode) {
    	glThread.setRenderMode(renderMode);
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	glThread.surfaceCreated();
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	glThread.surfaceDestroyed();
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		glThread.onWindowResize(w,h);
	}      
    
    public void onPause() {
        glThread.onPause();
    }
    
    public void onResume() {
        glThread.onResume();
    }

    public void queueEvent(Runnable r) {
        glThread.queueEvent(r);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a reattach that follows a detach, with a renderer set, restarts; the first attach
        // keeps the thread that setRenderer started.
        if (wasDetached && (this.renderer != null)) {
            // Carries the old thread's render mode over to the replacement; continuous mode is not
            // set explicitly.
            int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
            if (glThread != null) {
            	renderMode = glThread.getRenderMode();
            }
            glThread = new GLThread(this,renderer);
            if (renderMode != GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            	glThread.setRenderMode(renderMode);
            }
            glThread.start();
        }
        wasDetached = false;
    }
    
    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
        	// Stops the GL thread before super detaches the view.
        	glThread.requestExitAndWait();
        }
        wasDetached = true;
        super.onDetachedFromWindow();
    }
    
    private void checkRendererNotSet() {
        // A non-null thread means setRenderer has already run.
        if (glThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }
    
}
