/*
 * Base for the Robolectric tests. Before each test it takes the running SlimPhotoApp, empties the
 * billing helper's owned SKUs and turns the pro version off. Its helpers write solid-colour PNG
 * photos to the cache folder, open the effect screen on one of them, and wait for background tasks
 * to finish.
 */
package com.mobile.bizo.slim.photo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.mobile.bizo.slim.photo.util.IabHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** What the app's tests share: a fresh, unpaid session, photo files, and waiting for tasks. */
public abstract class AppTest {

	protected SlimPhotoApp app;

	@Before
	public void resetSession() {
		app = (SlimPhotoApp) RuntimeEnvironment.getApplication();
		IabHelper.OWNED_SKUS.clear();
		Consts.setProVersionAvailable(app, false);
	}

	/** Waits for every AsyncTask started with execute() so far, then runs what they posted. */
	protected static void finishTasks() throws Exception {
		// The serial executor runs tasks in order, so once this empty task finishes, every task
		// queued before it has finished too. idle then runs their onPostExecute on the main
		// looper.
		FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
			public void run() {
			}
		}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		// Throws TimeoutException if the queue takes longer than 10 seconds.
		marker.get(10, TimeUnit.SECONDS);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected File photo(String name, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = new File(app.getCacheDir(), name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The effect screen over a photo, with the session as the menu leaves it. */
	protected ActivityController<EffectActivity> effectScreen(File photo) {
		// Sets up the session before the activity is built, so it is already in place during
		// setup.
		app.setLoadable(new InitialPicture(Uri.fromFile(photo)));
		app.setDressedBitmap(BitmapFactory.decodeFile(photo.getPath()));
		return Robolectric.buildActivity(EffectActivity.class).setup();
	}
}
