package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/*
 * Stand-in for Amazon's in-app purchasing service, in memory for one signed-in user of a sandbox store.
 * The store's log holds each bought receipt and each revoked sku; an Offset is a position in it.
 * Updates hand out a page of the log from an offset, leaving out receipts of purchases since revoked.
 * Nobody pays in the store dialog, so purchases fail unless a test marked the sku paid (markPaid).
 */
public final class PurchasingManager {
	private static final int PAGE = 2;
	private static BasePurchasingObserver observer;
	private static final Set<String> paid = new HashSet<String>();
	private static final Set<String> held = new HashSet<String>();
	private static final List<Object> log = new ArrayList<Object>();

	/** Test's call: the player has paid for sku. */
	public static synchronized void markPaid(String sku) {
		paid.add(sku);
	}

	/** Test's call: empties the store. */
	public static synchronized void reset() {
		paid.clear();
		held.clear();
		log.clear();
	}

	/** Test's call: the store cancels the player's purchase of sku. */
	public static synchronized void revoke(String sku) {
		paid.remove(sku);
		if (held.remove(sku)) {
			log.add(sku);
		}
	}

	public static synchronized void registerObserver(BasePurchasingObserver o) {
		observer = o;
		answer(new Runnable() { public void run() { o.onSdkAvailable(true); } });
	}

	/**
	 * Each initiate call here returns nothing, and its answer carries no request id; Amazon's SDK
	 * returns a request id from each one.
	 */
	public static void initiateGetUserIdRequest() {
		final GetUserIdResponse r = new GetUserIdResponse(GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, "player");
		answer(new Runnable() { public void run() { observer.onGetUserIdResponse(r); } });
	}

	public static synchronized void initiatePurchaseRequest(String sku) {
		Receipt receipt = null;
		PurchaseResponse.PurchaseRequestStatus status = PurchaseResponse.PurchaseRequestStatus.FAILED;
		if (held.contains(sku)) {
			status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
		} else if (paid.contains(sku)) {
			status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
			receipt = new Receipt(sku, Item.ItemType.ENTITLED);
			held.add(sku);
			log.add(receipt);
		}
		final PurchaseResponse r = new PurchaseResponse(status, receipt);
		answer(new Runnable() { public void run() { observer.onPurchaseResponse(r); } });
	}

	public static synchronized void initiatePurchaseUpdatesRequest(Offset offset) {
		Set<Receipt> receipts = new LinkedHashSet<Receipt>();
		Set<String> revoked = new LinkedHashSet<String>();
		int start = Math.min(log.size(), offset.position);
		int end = Math.min(log.size(), start + PAGE);
		for (Object o : log.subList(start, end)) {
			if (o instanceof Receipt) {
				if (held.contains(((Receipt) o).getSku())) {
					receipts.add((Receipt) o);
				}
			} else {
				revoked.add((String) o);
			}
		}
		final PurchaseUpdatesResponse r = new PurchaseUpdatesResponse(PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL,
				receipts, revoked, new Offset(end), end < log.size());
		answer(new Runnable() { public void run() { observer.onPurchaseUpdatesResponse(r); } });
	}

	private static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
