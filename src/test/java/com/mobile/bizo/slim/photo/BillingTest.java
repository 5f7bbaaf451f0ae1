/*
 * Checks the pro version against the billing helper's set of owned SKUs. Tapping a non-free
 * picture opens a purchase dialog instead of starting a load, and confirming it leaves the pro
 * version off with no toast. Starting the menu while the SKU is owned turns the pro version on and
 * stores it under "pro_version" in preferences.
 */
package com.mobile.bizo.slim.photo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.GridView;

import com.mobile.bizo.slim.photo.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The pro version, unpaid through the billing stand-in, restored when owned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingTest extends AppTest {

	@Test
	public void proPictureAsksToBuyAndThePurchaseEndsUnpaid() throws Exception {
		List<Thumbnail> second = Consts.getEffectCategories().get(1).getThumbnails();
		// Adds a Picture at index 1 of the second effect category, which every test shares. The
		// finally block removes it, so other tests still see that category with one item.
		second.add(new Picture(R.drawable.p2, R.drawable.pt2));
		try {
			EffectActivity activity = effectScreen(photo("photo", 20, 20, Color.WHITE)).get();
			activity.findViewById(R.id.effect_pics).performClick();
			activity.tabs.setCurrentTab(1);
			GridView grid = activity.gridMap.get("secondCategory");
			grid.performItemClick(null, 1, 1);
			// Choosing a picture that must be bought first must not start any task.
			assertNull(activity.currentTask);
			AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(buy.isShowing());

			buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertNull(ShadowToast.getTextOfLatestToast());
			assertFalse(Consts.proVersionAvailable(activity));
		} finally {
			second.remove(1);
		}
	}

	@Test
	public void ownedProVersionIsRestoredAtStart() {
		IabHelper.OWNED_SKUS.add(Consts.proVersionBuyID);
		Robolectric.buildActivity(MenuActivity.class).setup();
		assertTrue(Consts.proVersionAvailable(app));
		assertTrue(app.getSharedPreferences(Consts.PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("pro_version", false));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
