package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's app-wide instance (obfuscated name as the code spells it):
 * one tracker per key, a default tracker and the opt-out flag.
 */
public class ap {
	private static ap instance;
	private final Map<String, bo> trackers = new HashMap<String, bo>();
	boolean optOut;
	bo defaultTracker;

	public static synchronized ap a(Context context) {
		if (instance == null) {
			instance = new ap();
		}
		return instance;
	}

	public void a(boolean optOut) {
		this.optOut = optOut;
	}

	public synchronized bo a(String key) {
		bo tracker = trackers.get(key);
		if (tracker == null) {
			tracker = new bo(this, key);
			trackers.put(key, tracker);
		}
		return tracker;
	}

	public void a(bo tracker) {
		defaultTracker = tracker;
	}
}
