/*
 * EglHelper.start treats a null or EGL_NO_CONTEXT result of createContext as failure and throws,
 * and finish passes the same context and display to destroyContext.
 */
package com.tornenex.drahtkern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys the render thread's EGL context.
 */
interface EGLContextFactory {

	EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

	void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);

}
