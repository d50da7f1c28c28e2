package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/*
 * Stand-in for the device's javax.microedition.khronos.egl.EGLContext on the host. The android-all
 * one builds the native EGLImpl, whose library exists only on a device; Robolectric never loads
 * javax.* into its sandbox (so no shadow reaches it) and 4.18.1 has no ShadowEGLContext. This class
 * comes before android-all on the test class path: getEGL answers the EGL that setEgl installed
 * (StandInEgl.install).
 */
public abstract class EGLContext {

	private static volatile EGL egl;

	/**
	 * Null until setEgl runs; Android's getEGL always answers its own EGL.
	 */
	public static EGL getEGL() {
		return egl;
	}

	public static void setEgl(EGL installed) {
		egl = installed;
	}

	public abstract GL getGL();

}
