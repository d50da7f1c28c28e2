package net.robotmedia.billing;

/* Stand-in for Google Play billing (robotmedia library, names as the app spells them): the store's answer to a purchase request. */
public enum k {
	/**
	 * Only two answers here; Google Play billing also reports unavailable service, billing or
	 * item, developer error and error.
	 */
	RESULT_OK, RESULT_USER_CANCELED
}
