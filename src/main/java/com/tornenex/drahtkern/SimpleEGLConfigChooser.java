package com.tornenex.drahtkern;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks for RGB_565 without alpha, with a 16-bit depth buffer when withDepthBuffer is set, and takes
 * the first config whose color sizes match exactly and whose depth is at least the one asked.
 */
class SimpleEGLConfigChooser extends BaseEGLConfigChooser {

	private final int depthSize;

	SimpleEGLConfigChooser(DrahtkernSurfaceView view, boolean withDepthBuffer) {
		super(view, new int[] {
				EGL10.EGL_RED_SIZE, 5,
				EGL10.EGL_GREEN_SIZE, 6,
				EGL10.EGL_BLUE_SIZE, 5,
				EGL10.EGL_ALPHA_SIZE, 0,
				EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
				EGL10.EGL_STENCIL_SIZE, 0,
				EGL10.EGL_NONE});
		// Kept apart from the attribute list because selectConfig needs the minimum depth, which
		// is 16 or 0.
		depthSize = withDepthBuffer ? 16 : 0;
	}

	@Override
	EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
		for (EGLConfig config : configs) {
			// Depth may exceed the request, for example 24 bits when 16 were asked. The color
			// sizes must match exactly, so an 8-8-8 config is skipped.
			if (attrib(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
					&& attrib(egl, display, config, EGL10.EGL_RED_SIZE) == 5
					&& attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == 6
					&& attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == 5
					&& attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == 0) {
				return config;
			}
		}
		// Null when no config fits.
		return null;
	}

	private static int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
		int[] value = new int[1];
		// A failed query reads as 0, which passes the depth test only when no depth buffer was
		// asked for.
		return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
	}

}
