/*
 * Adds in-app billing for the single pro-version product on top of BaseActivity. onCreate starts
 * asynchronous billing setup; on success it marks billing as supported and queries owned
 * purchases, so a pro version bought earlier is restored without a message. A purchase is started
 * with launchProVersionPurchase, and its result comes back through onActivityResult to the helper
 * and then to purchaseFinishedListener. Both the restore path and a new purchase store the pro
 * flag through Consts and call onSuccessfulPurchase, which subclasses override to update their UI.
 */
package com.mobile.bizo.slim.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mobile.bizo.slim.photo.util.IabHelper;
import com.mobile.bizo.slim.photo.util.IabResult;
import com.mobile.bizo.slim.photo.util.Inventory;
import com.mobile.bizo.slim.photo.util.Purchase;

public abstract class BaseBillingActivity extends BaseActivity {

	// Debug tag, for logging
	private static final String TAG = "BaseBillingActivity";

	// The helper object
	protected IabHelper mHelper;

	/**
	 * Stays false until setup reports success, so purchase attempts made before setup finishes
	 * show the not-supported message.
	 */
	protected boolean billingSupported = false;

	protected static final int BILLING_REQUEST_CODE = 10000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper gets first claim on activity results; only results it does not handle reach
		// the superclass.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHelper = new IabHelper(this,
				Consts.base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up in-app billing: " + result);
					billingSupported = false;
					return;
				} else {
					billingSupported = true;
				}

				mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
							@Override
							public void onQueryInventoryFinished(
									IabResult result, Inventory inv) {
								if (result.isSuccess()) {
									// An owned pro SKU is persisted and reported with
									// restored=true, which suppresses the success toast.
									if (inv.hasPurchase(Consts.proVersionBuyID)) {
										Consts.setProVersionAvailable(
												BaseBillingActivity.this, true);
										onSuccessfulPurchase(true);
									}
								} else {
									Log.d(TAG, "Failed to query inventory: "
											+ result);
								}
							}
						});
			}
		});
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			// Disposed before super.onDestroy so the helper is released while the activity is
			// still valid.
			mHelper.dispose();
		}

		super.onDestroy();
	}

	/**
	 * Results for other SKUs are ignored; a failure is only logged.
	 */
	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			if (result.isSuccess() == false) {
				Log.d(TAG, "result=failure");
			} else if (info.getSku().equals(Consts.proVersionBuyID)) {
				Consts.setProVersionAvailable(BaseBillingActivity.this, true);
				onSuccessfulPurchase(false);
			}
		}
	};

	protected void onBillingNotSupported() {
		Toast.makeText(getApplicationContext(), R.string.billing_notSupported,
				Toast.LENGTH_LONG).show();
	}

	protected void onRequestPurchaseFailure() {
		Toast.makeText(getApplicationContext(),
				R.string.billing_requestFailure, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows the toast only for a new purchase, not for one restored from inventory.
	 */
	protected void onSuccessfulPurchase(boolean restored) {
		if(!restored)
		Toast.makeText(this, R.string.billing_successMessage,
				Toast.LENGTH_LONG).show();
	}

	protected void launchProVersionPurchase() {
		if (billingSupported) {
			mHelper.launchPurchaseFlow(this, Consts.proVersionBuyID,
					BILLING_REQUEST_CODE, purchaseFinishedListener);
		} else {
			onBillingNotSupported();
		}
	}
}
