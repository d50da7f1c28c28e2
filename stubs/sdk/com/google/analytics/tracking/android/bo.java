package com.google.analytics.tracking.android;

/**
 * Stand-in for the analytics SDK's tracker for one key (obfuscated name as the code spells it):
 * records hits with the service manager; the next hit after a session start carries it.
 */
public class bo {
	private final ap analytics;
	private final String key;
	private boolean startSession;

	bo(ap analytics, String key) {
		this.analytics = analytics;
		this.key = key;
	}

	public synchronized void a(boolean startSession) {
		this.startSession = startSession;
	}

	public void c(String page) {
		send("pageview " + page);
	}

	synchronized void send(String hit) {
		if (analytics.optOut) {
			return;
		}
		w.a().record(key + " " + hit + (startSession ? " (session start)" : ""));
		startSession = false;
	}
}
