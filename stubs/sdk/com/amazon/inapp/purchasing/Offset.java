package com.amazon.inapp.purchasing;

/* Stand-in for Amazon's in-app purchasing SDK: a position in the store's purchase log (see PurchasingManager). */
public final class Offset {
	public static final Offset BEGINNING = new Offset(0);
	final int position;

	Offset(int position) {
		this.position = position;
	}

	public static Offset fromString(String s) {
		return new Offset(Integer.parseInt(s));
	}

	@Override
	public String toString() {
		return Integer.toString(position);
	}
}
