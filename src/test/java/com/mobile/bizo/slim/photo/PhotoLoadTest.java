/*
 * Robolectric tests that follow a photo from the menu's gallery and camera buttons, through the
 * activity result, to the EffectActivity that shows it, and the error paths when nothing usable
 * comes back. The menu is kept as an ActivityController so returnResult can pause it, deliver the
 * result and resume it. loadedEffectScreen then finishes the load work, takes the EffectActivity
 * intent the menu started and builds that activity from it. The Images provider answers the
 * MediaStore queries that the camera path makes.
 */
package com.mobile.bizo.slim.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** A photo from the gallery or the camera reaches the effect screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLoadTest extends AppTest {

	/** Returns the result of an activity the menu started, as the framework does: then it resumes. */
	private void returnResult(ActivityController<MenuActivity> menu, IntentForResult sent, Intent data) {
		menu.pause();
		shadowOf(menu.get()).receiveResult(sent.intent, Activity.RESULT_OK, data);
		menu.resume();
	}

	/**
	 * Fails unless the menu's next started activity is EffectActivity; building the screen from
	 * that same intent hands it whatever the menu put in it.
	 */
	private EffectActivity loadedEffectScreen(MenuActivity menu) throws Exception {
		finishTasks();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(EffectActivity.class, next).setup().get();
	}

	/**
	 * The bitmap at the photo's own size; the drawable on screen may be scaled, as the 240 check
	 * in the gallery test shows.
	 */
	private static Bitmap base(EffectActivity effect) {
		return ((EffectView) effect.findViewById(R.id.effect_image)).getBaseBitmap();
	}

	@Test
	public void galleryPhotosOpenTheEffectScreen() throws Exception {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// Both sizes go through the same menu controller, so the second pass also checks that
		// leaving the first effect screen cleared the app's state.
		for (int size : new int[] { 40, 90 }) {
			menu.get().findViewById(R.id.menu_gallery).performClick();
			IntentForResult sent = shadowOf(menu.get()).getNextStartedActivityForResult();
			// 100 is the gallery request code; the camera uses 101.
			assertEquals(100, sent.requestCode);
			// The started intent wraps the image pick intent, which is read back from its
			// EXTRA_INTENT extra.
			Intent pick = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("image/*", pick.getType());

			// Photos of 40x20 and 90x45, blue throughout.
			returnResult(menu, sent, new Intent().setData(Uri.fromFile(photo("photo" + size, size, size / 2, Color.BLUE))));
			EffectActivity effect = loadedEffectScreen(menu.get());
			assertEquals(size, base(effect).getWidth());
			assertEquals(size / 2, base(effect).getHeight());
			assertEquals(Color.BLUE, base(effect).getPixel(1, 1));
			EffectView view = effect.findViewById(R.id.effect_image);
			// The shown drawable is 240 wide for both the 40 and the 90 wide photo, so display
			// scaling does not follow the base size.
			assertEquals(240, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

			effect.onBackPressed();
			assertTrue(effect.isFinishing());
			// Leaving the effect screen drops the dressed bitmap and the loadable, which the next
			// loop pass relies on.
			assertNull(app.getDressedBitmap());
			assertNull(app.getLoadable());
		}
	}

	@Test
	public void galleryErrors() throws Exception {
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		// A .png name with text inside, so only decoding can reject it.
		File text = new File(app.getCacheDir(), "notes.png");
		FileWriter writer = new FileWriter(text);
		writer.write("not an image");
		writer.close();

		menu.get().findViewById(R.id.menu_gallery).performClick();
		IntentForResult sent = shadowOf(menu.get()).getNextStartedActivityForResult();
		returnResult(menu, sent, new Intent().setData(Uri.fromFile(text)));
		finishTasks();
		assertTrue(ShadowToast.showedToast("Error while loading image"));
		assertNull(app.getLoadable());
		// After the decode error the menu starts MenuActivity again.
		assertEquals(MenuActivity.class.getName(), shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());

		// Clears recorded toasts so the next check sees only the new one.
		ShadowToast.reset();
		// A result with no data URI fails before any load starts: a different message and no
		// current task.
		returnResult(menu, sent, new Intent());
		assertEquals("Error while loading photo", ShadowToast.getTextOfLatestToast());
		assertNull(menu.get().currentTask);
	}

	/** MediaStore's images, newest first, as the camera leaves them. */
	public static class Images extends ContentProvider {
		/**
		 * One shared cursor: query returns it whatever the URI, projection, selection or sort, so
		 * rows come back in the order the test adds them.
		 */
		final MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA });

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return rows;
		}

		/**
		 * The remaining ContentProvider methods are required overrides; only query returns data.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoOpensTheEffectScreen() throws Exception {
		Images images = new Images();
		// Routes the app's MediaStore queries to this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, images);
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().findViewById(R.id.menu_camera).performClick();
		IntentForResult sent = shadowOf(menu.get()).getNextStartedActivityForResult();
		assertEquals(101, sent.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.intent.getAction());

		// The camera result carries no data, and with no image rows there is nothing to load.
		returnResult(menu, sent, null);
		assertEquals("Error while loading photo", ShadowToast.getTextOfLatestToast());

		// The newest photo is added first with the higher _ID; the effect screen must show this
		// 30x20 red one, not the older green one.
		images.rows.addRow(new Object[] { 2, photo("newest", 30, 20, Color.RED).getPath() });
		images.rows.addRow(new Object[] { 1, photo("older", 10, 10, Color.GREEN).getPath() });
		returnResult(menu, sent, null);
		EffectActivity effect = loadedEffectScreen(menu.get());
		assertEquals(30, base(effect).getWidth());
		assertEquals(Color.RED, base(effect).getPixel(0, 0));
	}

	/**
	 * Recreating the effect screen loads the photo again from the loadable's URI, so the base is a
	 * new bitmap with the same size and colour.
	 */
	@Test
	public void recreatedEffectScreenReloadsThePhoto() throws Exception {
		File photo = photo("photo", 50, 30, Color.RED);
		ActivityController<EffectActivity> effect = effectScreen(photo);
		Bitmap before = app.getDressedBitmap();
		effect.recreate();
		finishTasks();
		assertNotSame(before, base(effect.get()));
		assertEquals(Uri.fromFile(photo), ((InitialPicture) app.getLoadable()).getUri());
		assertEquals(50, base(effect.get()).getWidth());
		assertEquals(Color.RED, base(effect.get()).getPixel(0, 0));
	}
}
