/*
 * guardedRun alternates between two phases. A locked section settles the exit, pause and surface
 * state and picks the next step, and an unlocked part runs one queued event or builds EGL and
 * calls the renderer. Local flags carry each decision out of the lock. The view's calls set a
 * field, wake the thread and wait for its answer. However the loop ends, EGL is torn down and
 * threadExiting marks the thread exited, which ends every caller's wait.
 */
package com.tornenex.drahtkern;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render thread of a DrahtkernSurfaceView. Runs queued events; once it has a surface and a size it
 * sets up EGL and draws, each frame in continuous mode or only when a size change or resume asks in
 * when-dirty mode. Its state is guarded by the shared GLThreadManager, whose lock the view's calls
 * wait on until the thread has taken the change.
 */
class GLThread extends Thread {

	private final DrahtkernSurfaceView view;
	private final GLSurfaceView.Renderer renderer;
	/**
	 * One static manager serves every thread; all mutable fields below are read and written only
	 * while holding its lock.
	 */
	private final GLThreadManager manager = DrahtkernSurfaceView.threadManager;
	private final ArrayList<Runnable> eventQueue = new ArrayList<Runnable>();
	private final EglHelper eglHelper;

	boolean exited;
	private boolean shouldExit;
	private boolean requestPaused;
	private boolean paused;
	private boolean hasSurface;
	private boolean waitingForSurface;
	private boolean haveEglContext;
	private boolean haveEglSurface;
	private boolean sizeChanged = true;
	/**
	 * Both start true, so the first ready pass calls onSurfaceChanged and draws once even in
	 * when-dirty mode.
	 */
	private boolean requestRender = true;
	private boolean renderComplete;
	private int width;
	private int height;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

	GLThread(DrahtkernSurfaceView view, GLSurfaceView.Renderer renderer) {
		this.view = view;
		this.renderer = renderer;
		eglHelper = new EglHelper(view);
	}

	@Override
	public void run() {
		setName("GLThread " + getId());
		try {
			guardedRun();
		} catch (InterruptedException e) {
			// Interrupting the thread ends it like an exit request.
		} finally {
			manager.threadExiting(this);
		}
	}

	private void guardedRun() throws InterruptedException {
		try {
			GL10 gl = null;
			boolean createEglContext = false;
			boolean createEglSurface = false;
			boolean lostEglContext = false;
			boolean changeSize = false;
			boolean notifyDrawn = false;
			int w = 0;
			int h = 0;
			Runnable event = null;
			while (true) {
				synchronized (manager) {
					while (true) {
						if (shouldExit) {
							return;
						}
						if (!eventQueue.isEmpty()) {
							// Events run one per pass in queue order, ahead of any drawing, and
							// control then goes back to the lock.
							event = eventQueue.remove(0);
							break;
						}
						// A failed swap drops both surface and context, so the next ready pass
						// rebuilds them and calls onSurfaceCreated again.
						if (lostEglContext) {
							stopEglSurfaceLocked();
							stopEglContextLocked();
							lostEglContext = false;
						}
						if (paused != requestPaused) {
							paused = requestPaused;
							if (paused) {
								stopEglSurfaceLocked();
								// Keeping the context means resume only needs a new surface.
								if (!view.preserveEGLContextOnPause) {
									stopEglContextLocked();
								}
							}
							manager.notifyAll();
						}
						// The EGL surface is destroyed before waitingForSurface is set, since
						// surfaceDestroyed returns as soon as it sees the flag.
						if (!hasSurface && !waitingForSurface) {
							stopEglSurfaceLocked();
							waitingForSurface = true;
							manager.notifyAll();
						}
						if (hasSurface && waitingForSurface) {
							waitingForSurface = false;
							manager.notifyAll();
						}
						if (readyToDraw()) {
							if (!haveEglContext) {
								eglHelper.start();
								haveEglContext = true;
								createEglContext = true;
							}
							if (!haveEglSurface) {
								haveEglSurface = true;
								createEglSurface = true;
								changeSize = true;
							}
							if (sizeChanged) {
								sizeChanged = false;
								changeSize = true;
								// Only a size change sets notifyDrawn, which ends onWindowResize's
								// wait after the frame is swapped.
								notifyDrawn = true;
							}
							w = width;
							h = height;
							requestRender = false;
							break;
						}
						manager.wait();
					}
				}
				if (event != null) {
					event.run();
					event = null;
					continue;
				}
				if (createEglSurface) {
					// createSurface makes the context current and yields the GL the renderer
					// receives, so it must come before onSurfaceCreated.
					gl = (GL10) eglHelper.createSurface(view.getHolder());
					createEglSurface = false;
				}
				if (createEglContext) {
					renderer.onSurfaceCreated(gl, eglHelper.eglConfig);
					createEglContext = false;
				}
				if (changeSize) {
					renderer.onSurfaceChanged(gl, w, h);
					changeSize = false;
				}
				renderer.onDrawFrame(gl);
				if (!eglHelper.swap()) {
					lostEglContext = true;
				}
				if (notifyDrawn) {
					synchronized (manager) {
						renderComplete = true;
						manager.notifyAll();
					}
					notifyDrawn = false;
				}
			}
		} finally {
			synchronized (manager) {
				stopEglSurfaceLocked();
				stopEglContextLocked();
			}
		}
	}

	private void stopEglSurfaceLocked() {
		if (haveEglSurface) {
			haveEglSurface = false;
			eglHelper.destroySurface();
		}
	}

	private void stopEglContextLocked() {
		if (haveEglContext) {
			haveEglContext = false;
			eglHelper.finish();
		}
	}

	/**
	 * Zero width or height, as before the first onWindowResize, means nothing is drawn.
	 */
	private boolean ableToDraw() {
		return !paused && hasSurface && width > 0 && height > 0;
	}

	private boolean readyToDraw() {
		return ableToDraw() && (requestRender || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}

	/**
	 * Waits on the manager's lock; false once the thread has exited or the caller is interrupted,
	 * which ends the caller's wait.
	 */
	private boolean waitLocked() {
		// Checked first, so a call made after the thread exited returns instead of waiting for a
		// notify that never comes.
		if (exited) {
			return false;
		}
		try {
			manager.wait();
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	void setRenderMode(int renderMode) {
		synchronized (manager) {
			this.renderMode = renderMode;
			manager.notifyAll();
		}
	}

	int getRenderMode() {
		synchronized (manager) {
			return renderMode;
		}
	}

	void surfaceCreated() {
		synchronized (manager) {
			hasSurface = true;
			manager.notifyAll();
			// waitingForSurface starts false, so before the thread has ever waited for a surface
			// this returns at once.
			while (waitingForSurface && waitLocked()) {
			}
		}
	}

	void surfaceDestroyed() {
		synchronized (manager) {
			hasSurface = false;
			manager.notifyAll();
			while (!waitingForSurface && waitLocked()) {
			}
		}
	}

	void onPause() {
		synchronized (manager) {
			requestPaused = true;
			manager.notifyAll();
			while (!paused && waitLocked()) {
			}
		}
	}

	void onResume() {
		synchronized (manager) {
			requestPaused = false;
			requestRender = true;
			manager.notifyAll();
			while (paused && waitLocked()) {
			}
		}
	}

	/**
	 * Returns once a frame of the new size is drawn, or at once while the thread cannot draw.
	 */
	void onWindowResize(int w, int h) {
		synchronized (manager) {
			width = w;
			height = h;
			sizeChanged = true;
			requestRender = true;
			// Cleared so that a frame finished before this call cannot end the wait.
			renderComplete = false;
			manager.notifyAll();
			// For example, w = 0 makes ableToDraw false, so the loop ends without waiting.
			while (!renderComplete && ableToDraw() && waitLocked()) {
			}
		}
	}

	void queueEvent(Runnable r) {
		synchronized (manager) {
			eventQueue.add(r);
			manager.notifyAll();
		}
	}

	void requestExitAndWait() {
		synchronized (manager) {
			shouldExit = true;
			manager.notifyAll();
			while (waitLocked()) {
			}
		}
	}

}
