package net.robotmedia.billing;

/* Stand-in for Google Play billing (robotmedia library, names as the app spells them): the app's configuration, salt (e) and store key (f). */
public interface c_2 {
	byte[] e();

	String f();
}
