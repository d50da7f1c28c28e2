package com.tornenex.drahtkern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates and destroys the EGL window surface on the view's surface.
 */
interface EGLWindowSurfaceFactory {

	/**
	 * nativeWindow is the view's SurfaceHolder. A null or EGL_NO_SURFACE result makes
	 * EglHelper.createSurface throw.
	 */
	EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

	void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);

}
