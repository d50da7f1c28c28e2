/* Stand-in for the Scoreloop SDK: a counter range from a location over a length. */
package com.scoreloop.client.android.core.model;

public class Range {
	final int location;
	private final int length;

	Range(int location, int length) {
		this.location = location;
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
