/*
 * Checks in-app purchasing under the store types that the host reads from the manifest's
 * appStoreTargetType metadata, judging results only by what the engine prints and by the
 * activity's purchase counts. start must come first in each test because it sets the store, resets
 * PurchasingManager and a_2, and terminates the engine before starting the game. stop tears the
 * game down and terminates the engine again. Each purchase or restore is followed by settle before
 * anything is asserted.
 */
package com.tornenex.drahtkern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.tornenex.flick.FlickFrankActivity;

import net.robotmedia.billing.a_2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@Rule
	public final EngineOutput out = new EngineOutput();
	private ActivityController<FlickFrankActivity> game;
	private DrahtkernActivity activity;

	/** Sets the manifest's store as the host would, empties both stores, starts the game and records what reaches the engine. */
	private void start(String store) {
		setStore(store);
		PurchasingManager.reset();
		a_2.reset();
		DrahtkernEngine.terminate();
		game = GameHost.start(FlickFrankActivity.class);
		activity = game.get();
	}

	/**
	 * Writes straight into the package info Robolectric serves, so a later setupAppStore call
	 * reads the new store without a restart.
	 */
	private static void setStore(String store) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("appStoreTargetType", store);
	}

	/** Lets the store's answers and the render thread's follow-ups run out. */
	private void settle() {
		// Fifteen idle rounds is a fixed budget, not a wait on a condition; a flow needing more
		// round trips would not finish before the assertions.
		for (int i = 0; i < 15; i++) {
			GameHost.idle(activity);
		}
	}

	private void assertSaid(String line) {
		// Matches a whole printed line, with the drahtkern: prefix and trailing newline, and puts
		// the full output in the failure message.
		assertTrue(out.toString(), out.contains("drahtkern: " + line + "\n"));
	}

	@After
	public void stop() {
		// game is still null if the test failed before start built it.
		if (game != null) {
			GameHost.stop(game);
		}
		DrahtkernEngine.terminate();
	}

	@Test
	public void amazonPurchaseValidatesOnlyPaidItems() {
		start("amazon");
		assertTrue(activity.isBillingSupported());
		assertTrue(activity.isTransactionManagerAvailable());

		// An item not marked paid yields an empty SKU, not validated, a store error message and no
		// count.
		activity.billingItemPurchase("flick.unpaid");
		settle();
		assertSaid("billingTransactionStateChanged(\"\", not validated)");
		assertSaid("displayGameAlertCenterMessage(\"Amazon Store error.\")");
		assertEquals(0, activity.getBillingItemPurchasedCount("flick.unpaid"));

		// markPaid lets the next request for this SKU succeed; buying it a second time is refused
		// with the restore hint.
		PurchasingManager.markPaid("flick.gold");
		activity.billingItemPurchase("flick.gold");
		settle();
		assertSaid("billingTransactionStateChanged(\"flick.gold\", validated)");
		activity.billingItemPurchase("flick.gold");
		settle();
		assertSaid("displayGameAlertCenterMessage(\"You have already bought this item. Please restore your previous purchase.\")");

		// Setting the store up again still counts the bought item exactly once.
		activity.setupAppStore();
		assertEquals(1, activity.getBillingItemPurchasedCount("flick.gold"));
	}

	@Test
	public void amazonAnswersWithReceiptOrInvalidSkuThenStoreWithoutManager() {
		start("amazon");
		// Calling the observer directly skips the store round trip, so the expected lines appear
		// without settle.
		AmazonPurchaseObserver observer = ((AmazonTransactionManager) activity.billingManager.manager).observer;
		// ALREADY_ENTITLED with a receipt counts as validated and grants the item.
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED,
				new Receipt("flick.owned", Item.ItemType.ENTITLED)));
		observer.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.INVALID_SKU, null));
		assertSaid("billingTransactionStateChanged(\"flick.owned\", validated)");
		assertEquals(1, activity.getBillingItemPurchasedCount("flick.owned"));
		assertSaid("displayGameAlertCenterMessage(\"Invalid SKU.\")");

		// Switching to a store type with no transaction manager leaves billing unsupported.
		setStore("nabi");
		activity.setupAppStore();
		assertFalse(activity.isBillingSupported());
	}

	@Test
	public void amazonRestoreReadsHeldPurchasesPageByPageAndKeepsOffset() {
		start("amazon");
		for (String sku : new String[] { "flick.a", "flick.b", "flick.c" }) {
			PurchasingManager.markPaid(sku);
			activity.billingItemPurchase(sku);
		}
		settle();
		// Revoking flick.b and clearing the manager's own preferences leaves the restore as the
		// only source of the counts below.
		PurchasingManager.revoke("flick.b");
		activity.getSharedPreferences("kAmazonTransactionManagerPreferencesKey", 0).edit().clear().commit();

		activity.restoreBillingTransactions();
		settle();
		assertEquals(1, activity.getBillingItemPurchasedCount("flick.a"));
		assertEquals(0, activity.getBillingItemPurchasedCount("flick.b"));
		assertEquals(1, activity.getBillingItemPurchasedCount("flick.c"));

		// A second setup after the restore prints no state change at all.
		out.reset();
		activity.setupAppStore();
		settle();
		assertFalse(out.toString(), out.contains("billingTransactionStateChanged"));
	}

	@Test
	public void googlePlayWithoutKeyHasNoBillingAndGrantsNothing() {
		// Without a license key, Google Play billing is off and a warning is logged under the
		// drahtkern tag.
		start("google");
		assertFalse(activity.isBillingSupported());
		assertFalse(activity.isTransactionManagerAvailable());
		assertTrue(ShadowLog.getLogsForTag("drahtkern").stream()
				.anyMatch(l -> l.msg.startsWith("Warning Google licensekey not present")));

		// An item marked paid in a_2 is granted neither by purchase nor by restore while billing
		// is off.
		a_2.markPaid("glove.platinum");
		activity.billingItemPurchase("glove.platinum");
		activity.restoreBillingTransactions();
		settle();
		assertEquals(0, activity.getBillingItemPurchasedCount("glove.platinum"));
		assertFalse(out.toString(), out.contains("validated"));
	}
}
