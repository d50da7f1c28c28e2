/*
 * Lets EGL setup and a render loop run on the JVM without a GPU.
 */
package com.tornenex.drahtkern;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/*
 * Stand-in for the device's EGL (the GPU driver) under Robolectric: one display, a config holding
 * the attributes it was chosen with, contexts (without a GL interface) and window surfaces, all
 * calls succeeding, and eglSwapBuffers paced like a 60 Hz display. install() puts it behind
 * EGLContext.getEGL() through the EGLContext stand-in in stubs/host/javax.
 */
public class StandInEgl implements EGL10 {

	private static final long FRAME_MILLIS = 16;

	private final EGLDisplay display = new EGLDisplay() {
	};

	private static class Config extends EGLConfig {
		final Map<Integer, Integer> attributes = new HashMap<Integer, Integer>();
	}

	public static void install() {
		EGLContext.setEgl(new StandInEgl());
	}

	@Override
	public EGLDisplay eglGetDisplay(Object native_display) {
		return display;
	}

	@Override
	public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
		major_minor[0] = 1;
		major_minor[1] = 4;
		return true;
	}

	@Override
	public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size,
			int[] num_config) {
		num_config[0] = 1;
		if (configs != null && config_size > 0) {
			Config config = new Config();
			for (int i = 0; attrib_list[i] != EGL_NONE; i += 2) {
				config.attributes.put(attrib_list[i], attrib_list[i + 1]);
			}
			configs[0] = config;
		}
		return true;
	}

	@Override
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		// A real driver reports the chosen config's own values; this returns exactly what was
		// requested when choosing, or 0 for an attribute never requested.
		Integer asked = ((Config) config).attributes.get(attribute);
		value[0] = asked != null ? asked : 0;
		return true;
	}

	@Override
	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context,
			int[] attrib_list) {
		return new EGLContext() {
			@Override
			public GL getGL() {
				return null;
			}
		};
	}

	@Override
	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window,
			int[] attrib_list) {
		return new EGLSurface() {
		};
	}

	@Override
	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		try {
			Thread.sleep(FRAME_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}

	@Override
	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	@Override
	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	@Override
	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

}
