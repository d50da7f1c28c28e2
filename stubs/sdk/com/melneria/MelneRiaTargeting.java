package com.melneria;

/**
 * Stand-in for the MelneRia ad SDK's targeting settings: keeps them for the placeholder ads.
 */
public class MelneRiaTargeting {
	public enum Gender { MALE }

	static Gender gender;
	static String keywords;
	static boolean testMode;

	public static void setGender(Gender gender) {
		MelneRiaTargeting.gender = gender;
	}

	public static void setKeywords(String keywords) {
		MelneRiaTargeting.keywords = keywords;
	}

	public static void setTestMode(boolean testMode) {
		MelneRiaTargeting.testMode = testMode;
	}
}
