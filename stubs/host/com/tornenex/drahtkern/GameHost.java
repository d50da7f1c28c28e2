package com.tornenex.drahtkern;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the device's side of the game under Robolectric: the GPU (the EGL stand-in), the
 * window system that creates and sizes the game's surface, and the main looper. It starts an
 * edition and waits until the engine has reported the game object and the managers are built.
 */
public final class GameHost {
	public static final int WIDTH = 480, HEIGHT = 800;

	private GameHost() {
	}

	public static <T extends DrahtkernActivity> ActivityController<T> start(Class<T> edition) {
		StandInEgl.install();
		ActivityController<T> controller = Robolectric.buildActivity(edition).setup();
		DrahtkernActivity activity = controller.get();
		DrahtkernSurfaceView view = activity.getSurfaceView();
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, WIDTH, HEIGHT);
		long deadline = System.currentTimeMillis() + 30000;
		while (activity.scoreManager == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(5000000);
		}
		if (activity.scoreManager == null) {
			throw new IllegalStateException("the engine never reported kAppNotificationDidInitializeGame");
		}
		idle(activity);
		return controller;
	}

	/** Runs what is queued on the render thread, then what is posted to the main looper. */
	public static void idle(DrahtkernActivity activity) {
		CountDownLatch done = new CountDownLatch(1);
		activity.runOnRenderThread(done::countDown);
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Closes the game as the system would and stops its render thread. */
	public static void stop(ActivityController<? extends DrahtkernActivity> controller) {
		GLThread thread = controller.get().getSurfaceView().glThread;
		controller.pause().stop().destroy();
		thread.requestExitAndWait();
	}
}
