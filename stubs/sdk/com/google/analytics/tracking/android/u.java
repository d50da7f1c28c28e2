package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics SDK's exception reporter (obfuscated name as the code spells it):
 * records an uncaught exception on its tracker, dispatches it and hands it to the previous handler.
 */
public class u implements Thread.UncaughtExceptionHandler {
	private final bo tracker;
	private final w serviceManager;
	private final Thread.UncaughtExceptionHandler previous;

	public u(bo tracker, w serviceManager, Thread.UncaughtExceptionHandler previous) {
		this.tracker = tracker;
		this.serviceManager = serviceManager;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		tracker.send("exception " + e + " in thread " + thread.getName() + " (fatal)");
		serviceManager.c();
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
