/*
 * Drives EffectActivity in Robolectric with native graphics: picking effects from the tabbed
 * dialog, turning and desaturating a known two-colour effect and reading result pixels, saving
 * with external storage unmounted and then mounted, and sharing. The pixel checks use a red-left,
 * blue-right effect over a white photo, so the position of red shows how the effect was turned.
 */
package com.mobile.bizo.slim.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Choose an effect, turn it, change its saturation, save and share the result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectActivityTest extends AppTest {

	private static Bitmap effectOf(EffectView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static boolean isRed(int color) {
		// Loose limits allow for filtering and JPEG error while still telling red apart from blue,
		// white or grey.
		return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
	}

	private void choose(EffectActivity activity, String category, int position) throws Exception {
		GridView grid = activity.gridMap.get(category);
		// Passes a real cell view so the click behaves like a tap on it, then waits for the load
		// task it starts.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		finishTasks();
	}

	@Test
	public void effectDialogLoadsTheChosenEffect() throws Exception {
		EffectActivity activity = effectScreen(photo("photo", 60, 40, Color.WHITE)).get();
		Bitmap photo = app.getDressedBitmap();
		EffectView view = activity.findViewById(R.id.effect_image);
		activity.findViewById(R.id.effect_pics).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, activity.tabs.getTabWidget().getTabCount());
		activity.tabs.setCurrentTab(1);
		activity.tabs.setCurrentTab(0);
		GridView first = activity.gridMap.get("firstCategory");
		assertEquals(12, first.getAdapter().getCount());
		assertEquals(1, activity.gridMap.get("secondCategory").getAdapter().getCount());
		BitmapDrawable cell = (BitmapDrawable) ((android.widget.ImageView) first.getAdapter().getView(2, null, first)).getDrawable();
		assertTrue(cell.getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pt3)));

		choose(activity, "firstCategory", 2);
		assertTrue(effectOf(view).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.p3)));
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.effect_pics).performClick();
		activity.tabs.setCurrentTab(1);
		choose(activity, "secondCategory", 0);
		assertTrue(effectOf(view).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.p13)));
		// Choosing an effect replaces only the effect image. The photo stays the same bitmap
		// instance, and the loadable is still the user's photo.
		assertSame(photo, view.getBaseBitmap());
		assertTrue(app.getLoadable() instanceof InitialPicture);
	}

	/** A photo of 100x100 white under an effect of two halves, red left and blue right. */
	private EffectActivity halvesOverWhite() throws Exception {
		EffectActivity activity = effectScreen(photo("photo", 100, 100, Color.WHITE)).get();
		// At 20x10 it fits the 100x100 photo at scale 5, so it covers 100x50 at y 25..75, with red
		// at x 0..50.
		Bitmap halves = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.BLUE);
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				halves.setPixel(x, y, Color.RED);
		((EffectView) activity.findViewById(R.id.effect_image)).setImageBitmap(halves);
		return activity;
	}

	@Test
	public void rotationAndSaturationChangeTheShownAndSavedEffect() throws Exception {
		EffectActivity activity = halvesOverWhite();
		EffectView view = activity.findViewById(R.id.effect_image);
		// (25, 50) falls in the red left half while the rotation is 0.
		assertTrue(isRed(view.getResultBitmap().getPixel(25, 50)));

		activity.findViewById(R.id.effect_rotate_right).performClick();
		// Turned right, the effect becomes 50x100 at x 25..75, and its red half moves to the top,
		// y 0..50.
		assertTrue(isRed(view.getResultBitmap().getPixel(50, 25)));
		activity.findViewById(R.id.effect_rotate_left).performClick();
		activity.findViewById(R.id.effect_rotate_left).performClick();
		Bitmap result = view.getResultBitmap();
		// Two left turns from 90 give 270, which puts red at the bottom, y 50..100. (5, 5) lies
		// outside the effect, so it keeps the photo's white.
		assertTrue(isRed(result.getPixel(50, 75)));
		assertEquals(Color.WHITE, result.getPixel(5, 5));

		// At 200x200, onDraw fits the 100x100 photo to the whole view and doubles every
		// coordinate, so the red pixel moves to (100, 150).
		view.layout(0, 0, 200, 200);
		Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		assertTrue(isRed(shown.getPixel(100, 150)));

		VerticalSeekBar saturation = activity.findViewById(R.id.effect_saturation);
		assertEquals(50, saturation.getProgress());
		// At a height of 200, y 200 gives progress 0 and y 0 gives the maximum, 100.
		saturation.layout(0, 0, 40, 200);
		saturation.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 200, 0));
		assertEquals(0, saturation.getProgress());
		int grey = view.getResultBitmap().getPixel(50, 75);
		// Progress 0 sets saturation 0, a grey matrix, so the formerly red pixel has equal red and
		// green.
		assertEquals(Color.red(grey), Color.green(grey));
		saturation.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 0, 0));
		assertEquals(100, saturation.getProgress());
	}

	@Test
	public void saveWritesThePairAndAddsItToMyModels() throws Exception {
		EffectActivity activity = halvesOverWhite();
		activity.findViewById(R.id.effect_save).performClick();
		finishTasks();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Storage starts unmounted, so the dressed folder is null and the save ends without the
		// success toast.
		assertNull(PictureFilesManager.getDressedPicturesDirectory(app));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Takes the models list and its size before saving, so the check below can see the
		// activity append to that same list.
		List<ThumbnailCategory> models = Consts.getModelsCategories(app);
		int myModels = models.get(1).getThumbnails().size();
		activity.findViewById(R.id.effect_rotate_right).performClick();
		activity.findViewById(R.id.effect_save).performClick();
		finishTasks();
		assertEquals("Images successfully saved", ShadowToast.getTextOfLatestToast());
		File[] dressed = PictureFilesManager.getDressedPicturesDirectory(app).listFiles();
		assertEquals(1, dressed.length);
		String name = dressed[0].getName();
		Bitmap naked = BitmapFactory.decodeFile(new File(PictureFilesManager.getNakedPicturesDirectory(app), name).getPath());
		assertTrue(isRed(naked.getPixel(50, 25)));
		// The dressed file is the plain photo, but JPEG can shift its white slightly. ORing in
		// 0x0f0f0f sets the low four bits of each channel, so any value from 240 up reads as 255.
		assertEquals(Color.WHITE, BitmapFactory.decodeFile(dressed[0].getPath()).getPixel(50, 25) | 0x0f0f0f);
		assertTrue(new File(PictureFilesManager.getThumbsDirectory(app), name).isFile());
		assertEquals(1, PictureFilesManager.getUserModels(app).size());
		assertEquals(myModels + 1, models.get(1).getThumbnails().size());

		activity.findViewById(R.id.effect_save).performClick();
		finishTasks();
		// An immediate second save still gets its own file name, so there are two user models.
		assertEquals(2, PictureFilesManager.getUserModels(app).size());
	}

	@Test
	public void shareSendsTheSavedNakedImage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EffectActivity activity = effectScreen(photo("photo", 30, 30, Color.WHITE)).get();
		activity.findViewById(R.id.effect_share).performClick();
		finishTasks();
		// Share saves first, then starts a chooser wrapping an ACTION_SEND for the saved naked
		// JPEG as a file Uri.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File naked = PictureFilesManager.getNakedPicturesDirectory(app).listFiles()[0];
		assertEquals(Uri.fromFile(naked), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
