package com.tornenex.drahtkern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL config the render thread creates its context and window surface with.
 */
interface EGLConfigChooser {

	/**
	 * EglHelper passes the result straight to the context and surface factories.
	 */
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);

}
