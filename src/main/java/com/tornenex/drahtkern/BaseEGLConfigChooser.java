/*
 * Picks an EGL config in two eglChooseConfig passes, one for the count and one for the configs,
 * and then lets a subclass select among them. Every failure or empty result throws
 * IllegalArgumentException. When the view asks for client version 2, the spec also gains an ES 2
 * renderable-type requirement.
 */
package com.tornenex.drahtkern;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class BaseEGLConfigChooser implements EGLConfigChooser {
	
	final DrahtkernSurfaceView view;

	public BaseEGLConfigChooser(DrahtkernSurfaceView view, int[] configSpec) {
		this.view = view;
		// view must be assigned first, because this check reads its client version.
		this.configSpec = addEs2RenderableType(configSpec);
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] num_config = new int[1];
		if (!egl.eglChooseConfig(display, configSpec, null, 0, num_config)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}

		int numConfigs = num_config[0];

		if (numConfigs <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs = new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		EGLConfig config = selectConfig(egl, display, configs);
		if (config == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return config;
	}

	abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

	protected int[] configSpec;

	private int[] addEs2RenderableType(int[] configSpec) {
		int[] modConfigSpec = configSpec;
		if (view.eglContextClientVersion == 2) {
			int len = configSpec.length;
			modConfigSpec = new int[len + 2];
			// Copies everything except the final EGL_NONE terminator. For example, a spec of
			// length 5 becomes length 7, with the new pair at indices 4 and 5 and EGL_NONE at 6.
			System.arraycopy(configSpec, 0, modConfigSpec, 0, len - 1);
			modConfigSpec[len - 1] = EGL10.EGL_RENDERABLE_TYPE;
			modConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
			modConfigSpec[len + 1] = EGL10.EGL_NONE;
		}
		return modConfigSpec;
	}
	
}
