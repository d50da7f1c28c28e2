package net.robotmedia.billing.a;

/* Stand-in for Google Play billing (robotmedia library, names as the app spells them): the state of a purchase. */
public enum d {
	PURCHASED, CANCELED
}
