package net.robotmedia.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.robotmedia.billing.a.d;
import net.robotmedia.billing.helper.b;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * Stand-in for Google Play billing (robotmedia library, names as the app spells them): the billing controller,
 * an in-memory store for one player. Observers are answered on the main thread. Nobody pays in the store
 * dialog, so purchases are canceled unless a test marked the sku paid (markPaid). Without the app's
 * configuration (its key) no purchase can be verified: nothing is granted, held or counted then.
 */
public final class a_2 {
	private static final List<b> observers = new ArrayList<b>();
	private static final Set<String> paid = new HashSet<String>();
	private static final Set<String> held = new HashSet<String>();
	private static c_2 configuration;

	/** Test's call: the player has paid for sku. */
	public static synchronized void markPaid(String sku) {
		paid.add(sku);
	}

	/** Test's call: empties the store. */
	public static synchronized void reset() {
		paid.clear();
		held.clear();
	}

	public static synchronized void a(b observer) {
		observers.add(observer);
	}

	public static synchronized void b(b observer) {
		observers.remove(observer);
	}

	public static synchronized void a(c_2 c) {
		configuration = c;
	}

	/** Checks billing: supported once the app has given its configuration. */
	public static void a(Context context) {
		final boolean supported = configuration != null;
		answer(new Runnable() { public void run() { for (b o : observers()) o.a(supported); } });
	}

	/** Loads the held purchases. */
	public static void b(Context context) {
		answer(new Runnable() { public void run() { for (b o : observers()) o.b(true); } });
	}

	/** Restores: answers every held purchase. */
	public static synchronized void c(Context context) {
		final List<String> skus = configuration == null ? new ArrayList<String>() : new ArrayList<String>(held);
		context.getSharedPreferences("billing", 0).edit().putBoolean("restored", true).commit();
		answer(new Runnable() { public void run() {
			for (b o : observers()) for (String sku : skus) o.a(sku, d.PURCHASED);
		} });
	}

	public static synchronized void a(Activity activity, final String sku, boolean confirm, String payload) {
		final boolean ok = configuration != null && paid.contains(sku);
		if (ok) {
			held.add(sku);
		}
		answer(new Runnable() { public void run() {
			for (b o : observers()) {
				o.a(sku, ok ? k.RESULT_OK : k.RESULT_USER_CANCELED);
				o.a(sku, ok ? d.PURCHASED : d.CANCELED);
			}
		} });
	}

	public static synchronized int a(Context context, String sku) {
		return configuration != null && held.contains(sku) ? 1 : 0;
	}

	private static synchronized List<b> observers() {
		return new ArrayList<b>(observers);
	}

	private static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
