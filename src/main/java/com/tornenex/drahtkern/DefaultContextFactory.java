/*
 * EglHelper.start calls createContext with the config from the view's chooser, and finish hands
 * the same display and context to destroyContext, so the context's whole life goes through the
 * client version read from the view.
 */
package com.tornenex.drahtkern;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an unshared context of the view's client version (none asked when the version is 0).
 */
class DefaultContextFactory implements EGLContextFactory {

	private final DrahtkernSurfaceView view;

	DefaultContextFactory(DrahtkernSurfaceView view) {
		this.view = view;
	}

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		// For version 2 the list is {EGL_CONTEXT_CLIENT_VERSION, 2, EGL_NONE}, where EGL_NONE ends
		// the list.
		int[] attribList = {EGL14.EGL_CONTEXT_CLIENT_VERSION, view.eglContextClientVersion, EGL10.EGL_NONE};
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
				view.eglContextClientVersion != 0 ? attribList : null);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}

}
