/*
 * Robolectric tests that drive the menu screen through button clicks, options-menu items and the
 * back key, then check the intents, dialogs and finishing state that follow. Each test builds a
 * fresh MenuActivity with menu(), which takes it through setup to resumed. resolve() gives a VIEW
 * intent for one URI a target in the package manager, which the like and rate flows need before
 * they start anything. finishTasks() and idle() are called before checks on work that the start or
 * a click leaves pending.
 */
package com.mobile.bizo.slim.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.mobile.bizo.moreapps.MoreAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The menu screen and its extras. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest extends AppTest {

	private MenuActivity menu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/**
	 * Registers a fake handler for a VIEW intent with exactly this URI; intents for other URIs
	 * still resolve to nothing.
	 */
	private static void resolve(MenuActivity menu, String uri) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "viewer";
		info.activityInfo.name = "Viewer";
		shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	@Test
	public void startShowsTheButtonsRunsInitTaskAndStaysUnpaid() throws Exception {
		// Clears the cached categories, so the check after finishTasks shows that this start
		// loaded them rather than an earlier test.
		ReflectionHelpers.setStaticField(Consts.class, "modelsCategories", null);
		MenuActivity menu = menu();
		for (int id : new int[] { R.id.menu_gallery, R.id.menu_camera, R.id.menu_help, R.id.menu_like, R.id.menu_rate, R.id.menu_more_apps }) {
			assertTrue(menu.findViewById(id).isShown());
		}
		finishTasks();
		assertNotNull(ReflectionHelpers.getStaticField(Consts.class, "modelsCategories"));
		assertEquals(2, Consts.getEffectCategories().size());
		assertTrue(menu.billingSupported);
		assertFalse(Consts.proVersionAvailable(menu));
	}

	@Test
	public void helpDialogShowsBothImagesAndCloses() {
		MenuActivity menu = menu();
		menu.findViewById(R.id.menu_help).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		LinearLayout content = help.findViewById(R.id.help_window_contentLayout);
		assertEquals(2, content.getChildCount());
		// help0 is 300x200 on a 320x470 screen: at most 80% of the width, so 256x170.
		assertEquals(256, content.getChildAt(1).getLayoutParams().width);
		assertEquals(170, content.getChildAt(1).getLayoutParams().height);

		// Closing only hides the dialog: the second click shows the very same Dialog object again,
		// which is the managed-dialog path that HostShadows.ManagedDialogs keeps working.
		help.findViewById(R.id.help_window_close_button).performClick();
		assertFalse(help.isShowing());
		menu.findViewById(R.id.menu_help).performClick();
		assertTrue(help.isShowing());
	}

	@Test
	public void likeOpensThePageOnlyWhereSomethingResolvesIt() {
		MenuActivity menu = menu();
		// Nothing resolves the page yet, so the click starts no activity.
		menu.findViewById(R.id.menu_like).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());

		resolve(menu, "http://facebook.com/SampleDeveloper");
		menu.findViewById(R.id.menu_like).performClick();
		assertEquals("http://facebook.com/SampleDeveloper", shadowOf(menu).getNextStartedActivity().getDataString());
		shadowOf(menu).clickMenuItem(2);
		assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());
	}

	@Test
	public void rateDialogUntilRatedThenBackExits() {
		MenuActivity menu = menu();
		// Before any rating, back opens the rate dialog instead of leaving; its neutral button
		// then lets the screen finish.
		menu.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Lets work posted by the button click run before the check.
		idle();
		assertTrue(menu.isFinishing());

		menu = menu();
		shadowOf(menu).clickMenuItem(1);
		rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		resolve(menu, "market://details?id=com.mobile.bizo.slim.photo");
		// With the market URI now resolvable, the positive button opens it and the screen stays
		// open.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.mobile.bizo.slim.photo", shadowOf(menu).getNextStartedActivity().getDataString());
		assertFalse(menu.isFinishing());

		// A new instance remembers the positive click, so back finishes at once; the latest alert
		// dialog is still the closed one from before, so none was shown.
		menu = menu();
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void moreAppsOpensMoreAppsActivity() {
		MenuActivity menu = menu();
		View moreApps = menu.findViewById(R.id.menu_more_apps);
		moreApps.performClick();
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Options item 0 is a second way to the same screen.
		shadowOf(menu).clickMenuItem(0);
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
