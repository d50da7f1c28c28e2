/*
 * Runs a DrahtkernSurfaceView's GL thread for real, with StandInEgl installed, and records every
 * renderer callback. From these it checks when surfaces are created, resized and drawn across
 * surface, pause and render-mode changes. start builds a fresh view, and the @After exit asks its
 * thread to quit and joins it. runQueued shows that the thread is handling queued events, and
 * count sleeps 300 ms first so that frames drawn meanwhile are counted.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLThreadTest {
	/**
	 * Synchronized because the GL thread appends while the test thread reads; count also locks it
	 * to iterate a consistent snapshot.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private DrahtkernSurfaceView view;

	private void start(boolean preserveOnPause) {
		StandInEgl.install();
		view = new DrahtkernSurfaceView(RuntimeEnvironment.getApplication());
		view.setPreserveEGLContextOnPause(preserveOnPause);
		view.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				calls.add("created");
			}

			public void onSurfaceChanged(GL10 gl, int w, int h) {
				calls.add("changed " + w + "x" + h);
			}

			public void onDrawFrame(GL10 gl) {
				calls.add("draw");
			}
		});
	}

	@After
	public void exit() throws InterruptedException {
		view.glThread.requestExitAndWait();
		view.glThread.join(5000);
		assertFalse(view.glThread.isAlive());
	}

	private void runQueued() throws InterruptedException {
		CountDownLatch ran = new CountDownLatch(1);
		view.queueEvent(ran::countDown);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	private int count(String call) throws InterruptedException {
		// Counts depend on timing: within the fixed 300 ms, continuous rendering must add frames
		// and a paused view must add none.
		Thread.sleep(300);
		synchronized (calls) {
			return Collections.frequency(calls, call);
		}
	}

	@Test
	public void runsEventsAtOnceAndDrawsOnceItHasSurfaceAndSize() throws Exception {
		start(true);
		runQueued();
		view.surfaceCreated(view.getHolder());
		runQueued();
		// Queued events run before any surface exists, but no renderer callback fires until a size
		// is set.
		assertTrue(calls.isEmpty());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 480, 800);
		// The first three calls come as create, resize, draw, and continuous mode then keeps
		// drawing.
		assertEquals(List.of("created", "changed 480x800", "draw"), new ArrayList<String>(calls).subList(0, 3));
		assertTrue(count("draw") > 3);
	}

	@Test
	public void whenDirtyDrawsOnlyOnResizeOrResume() throws Exception {
		start(true);
		// In when-dirty mode, each resize or resume draws one frame, so the count goes 1 after the
		// first size, 2 after the 800x480 rotation and 3 after pause and resume.
		view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 480, 800);
		assertEquals(1, count("draw"));
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 800, 480);
		assertEquals(2, count("draw"));
		view.onPause();
		view.onResume();
		assertEquals(3, count("draw"));
		view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		assertTrue(count("draw") > 6);
	}

	@Test
	public void pauseStopsDrawingAndResumeKeepsOnlyAPreservedContext() throws Exception {
		for (boolean preserve : new boolean[] {true, false}) {
			calls.clear();
			start(preserve);
			view.surfaceCreated(view.getHolder());
			view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 480, 800);
			view.onPause();
			int drawn = count("draw");
			// Two counts 300 ms apart agree, so nothing is drawn while paused.
			assertEquals(drawn, count("draw"));
			runQueued();
			view.onResume();
			assertTrue(count("draw") > drawn);
			// Resume creates the surface again only when the context was not preserved, but the
			// size callback fires again either way.
			assertEquals(preserve ? 1 : 2, count("created"));
			assertEquals(2, count("changed 480x800"));
			// The preserved run's view is shut down here because @After only handles the last
			// view.
			if (preserve) {
				exit();
			}
		}
	}

	@Test
	public void surfaceDestroyedStopsDrawingUntilANewSurface() throws Exception {
		start(true);
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 480, 800);
		view.surfaceDestroyed(view.getHolder());
		int drawn = count("draw");
		assertEquals(drawn, count("draw"));
		view.surfaceCreated(view.getHolder());
		assertTrue(count("draw") > drawn);
		assertEquals(2, count("changed 480x800"));
	}
}
