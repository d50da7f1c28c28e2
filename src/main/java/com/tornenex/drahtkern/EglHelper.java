package com.tornenex.drahtkern;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * Sets up EGL for one render thread through the view's config chooser and factories: display and
 * context in start, the window surface in createSurface, and tears them down again.
 */
class EglHelper {

	private final DrahtkernSurfaceView view;
	private EGL10 egl;
	private EGLDisplay eglDisplay;
	private EGLContext eglContext;
	private EGLSurface eglSurface;
	EGLConfig eglConfig;

	EglHelper(DrahtkernSurfaceView view) {
		this.view = view;
	}

	/**
	 * Must run before createSurface, which uses the display, config and context set here.
	 */
	void start() {
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// eglInitialize needs the two-element version array, but its values are never read.
		if (eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
			throw new RuntimeException("eglInitialize failed");
		}
		eglConfig = view.configChooser.chooseConfig(egl, eglDisplay);
		eglContext = view.contextFactory.createContext(egl, eglDisplay, eglConfig);
		if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
			// Cleared so that finish does not try to destroy a context that was never made.
			eglContext = null;
			throw new RuntimeException("createContext failed");
		}
	}

	/**
	 * Replaces the window surface and makes it current; returns the context's GL interface.
	 */
	GL createSurface(SurfaceHolder holder) {
		// Dropping the old surface first keeps a new holder or a resize from leaving the previous
		// surface alive.
		destroySurface();
		eglSurface = view.windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
		if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
			eglSurface = null;
			throw new RuntimeException("createWindowSurface failed");
		}
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			throw new RuntimeException("eglMakeCurrent failed");
		}
		return eglContext.getGL();
	}

	/**
	 * False when the frame could not be shown, which the thread takes as a lost context.
	 */
	boolean swap() {
		return egl.eglSwapBuffers(eglDisplay, eglSurface);
	}

	void destroySurface() {
		if (eglSurface != null) {
			// Unbinds first so the surface is no longer current when it is destroyed.
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			view.windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
			eglSurface = null;
		}
	}

	/**
	 * Destroys the context before terminating the display it belongs to. Each step clears its
	 * field, so a second call does nothing.
	 */
	void finish() {
		if (eglContext != null) {
			view.contextFactory.destroyContext(egl, eglDisplay, eglContext);
			eglContext = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}

}
