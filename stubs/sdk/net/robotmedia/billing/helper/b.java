package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.k;

/*
 * Stand-in for Google Play billing (robotmedia library, names as the app spells them): the app's billing observer,
 * answered by a_2 on the main thread: a(supported) billing checked, b(loaded) purchases loaded,
 * a(sku, state) purchase state, a(sku, response) purchase request; b() tells whether purchases were restored once.
 */
public abstract class b {
	private final Activity activity;

	public b(Activity activity) {
		this.activity = activity;
	}

	public abstract void a(boolean supported);

	public abstract void b(boolean loaded);

	public abstract void a(String productId, net.robotmedia.billing.a.d state);

	public abstract void a(String productId, k response);

	public boolean b() {
		return activity.getSharedPreferences("billing", 0).getBoolean("restored", false);
	}
}
