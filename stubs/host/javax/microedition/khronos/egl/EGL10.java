package javax.microedition.khronos.egl;

/*
 * Stand-in for the device's javax.microedition.khronos.egl.EGL10 interface on the host, with the
 * members the render thread uses. The android-all one makes its EGL_NO_* values from native
 * classes (EGLContextImpl needs GLImpl, whose library exists only on a device). Comes before
 * android-all on the test class path; the app's int constants are compiled in from android-all.
 */
public interface EGL10 extends EGL {

	int EGL_NONE = 0x3038;

	Object EGL_DEFAULT_DISPLAY = null;
	EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {
	};
	EGLContext EGL_NO_CONTEXT = new EGLContext() {
		@Override
		public javax.microedition.khronos.opengles.GL getGL() {
			return null;
		}
	};
	EGLSurface EGL_NO_SURFACE = new EGLSurface() {
	};

	boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);

	EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list);

	EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list);

	boolean eglDestroyContext(EGLDisplay display, EGLContext context);

	boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

	EGLDisplay eglGetDisplay(Object native_display);

	boolean eglInitialize(EGLDisplay display, int[] major_minor);

	boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);

	boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);

	boolean eglTerminate(EGLDisplay display);

}
