package com.melneria;

/**
 * Stand-in for the MelneRia ad SDK's configuration manager: keeps the settings it is given.
 */
public class MelneRiaManager {
	static long configExpireTimeout;

	public static void setConfigExpireTimeout(long timeout) {
		configExpireTimeout = timeout;
	}
}
