/*
 * Shows a dialog asking the user to rate the app, and keeps one boolean in private shared
 * preferences so subclasses can check isHideFlagSet before asking again. Only Rate and Never set
 * that flag. Later leaves it unset. Any way of closing the dialog can finish the activity.
 */
package com.mobile.bizo.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Activity that can ask the user to rate the app. Rating, or declining for good, sets the hide
 * flag, which lasts across starts.
 */
public abstract class AdsWindowActivity extends Activity {

	private static final String PREFERENCES_NAME = "ads_window";
	private static final String HIDE_FLAG_KEY = "hide_rate";

	protected boolean isHideFlagSet() {
		return getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(HIDE_FLAG_KEY, false);
	}

	/**
	 * commit() writes synchronously, so the flag is stored before the click handler returns. This
	 * class only ever sets it to true and never clears it.
	 */
	private void setHideFlag() {
		getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(HIDE_FLAG_KEY, true).commit();
	}

	/**
	 * @param exitOnClose
	 *            finish the activity when the dialog closes, whatever the choice
	 */
	protected void showRateDialog(final boolean exitOnClose) {
		new AlertDialog.Builder(this).setTitle("Rate the app")
				.setMessage("Do you like the app? Please rate it in the store.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the store page for this app's own package. When no activity can
						// handle the market link, nothing is started, but the flag below is still
						// set.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
						if (intent.resolveActivity(getPackageManager()) != null) {
							startActivity(intent);
						}
						setHideFlag();
					}
				}).setNeutralButton("Later", null)
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setHideFlag();
					}
				}).setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// A button press or a back press both dismiss the dialog, so this runs
						// whichever way it closes.
						if (exitOnClose) {
							finish();
						}
					}
				}).show();
	}
}
