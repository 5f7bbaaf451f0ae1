// Stand-in for Google Play in-app billing (a billing service, not rebuilt here). Setup succeeds, the
// inventory holds nothing and every purchase ends unpaid; only a test's own call may add a SKU to
// OWNED_SKUS, which the inventory and the purchase flow then report as owned.
package com.mobile.bizo.slim.photo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	public static final Set<String> OWNED_SKUS = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Calls back at once with success, without binding the billing service as the real helper
	 * does.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
	}

	/**
	 * Calls the listener before returning, not from a background thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed."), new Inventory(OWNED_SKUS));
	}

	/**
	 * Starts no purchase screen; the result arrives before this returns.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (OWNED_SKUS.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(true, "Purchase successful."), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(false, "Purchase not paid."), null);
		}
	}

	/**
	 * No purchase flow waits for an activity result.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
