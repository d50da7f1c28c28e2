package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's service manager (obfuscated name as the code spells it):
 * holds recorded hits and reports them, as log lines tagged "Analytics", on dispatch.
 */
public class w {
	private static final w instance = new w();
	private final List<String> pending = new ArrayList<String>();

	public static w a() {
		return instance;
	}

	synchronized void record(String hit) {
		pending.add(hit);
	}

	public synchronized void c() {
		for (String hit : pending) {
			Log.i("Analytics", "dispatched " + hit);
		}
		pending.clear();
	}
}
