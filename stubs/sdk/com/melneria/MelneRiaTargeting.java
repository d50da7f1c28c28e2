package com.melneria;

/**
 * Stand-in for the MelneRia ad SDK's targeting settings: keeps them for the placeholder ads.
 */
public class MelneRiaTargeting {
	public enum Gender { MALE }

	static Gender gender;
	static String keywords;
	static boolean testMode;

	public static void setGender(Gender g) {
		gender = g;
	}

	public static void setKeywords(String k) {
		keywords = k;
	}

	public static void setTestMode(boolean t) {
		testMode = t;
	}
}
