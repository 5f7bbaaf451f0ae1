/*
 * Base activity that loads, saves and restores the app-wide image state held by SlimPhotoApp
 * through a TaskManager. Loads and saves are started as tasks, and the one in flight is remembered
 * in currentTask. When it finishes, onTaskComplete chooses its handling by that task's type, and
 * only then is currentTask cleared. Subclasses must call super.onCreate before starting tasks,
 * because that is where taskManager is created. The app's loadable, saved loadable and naked URI
 * are written to the instance state bundle and read back on re-creation.
 */
package com.mobile.bizo.slim.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mobile.bizo.ads.AdsWindowActivity;

public abstract class BaseActivity extends AdsWindowActivity {

	private final static String SAVED_LOADABLE_KEY = "saved_loadable";
	private final static String LOADABLE_KEY = "loadable";
	private final static String APP_NAKED_URI_KEY = "naked_uri";

	protected Bitmap getDressedBitmap() {
		return ((SlimPhotoApp) getApplication()).getDressedBitmap();
	}

	protected Bitmap getNakedBitmap() {
		return ((SlimPhotoApp) getApplication()).getNakedBitmap();
	}

	protected TaskManager taskManager;

	/**
	 * Registers the new picture as the app's loadable before its load task starts, so
	 * onTaskComplete can hand the result to it.
	 */
	protected void loadInitialBitmap(Uri bitmapUri) {
		InitialPicture picture = new InitialPicture(bitmapUri);
		((SlimPhotoApp) getApplication()).setLoadable(picture);
		currentTask = picture.getLoadImageTask(getApplicationContext());
		taskManager.startTask(currentTask);
	}

	protected void loadImages(Thumbnail thumbnail) {
		((SlimPhotoApp) getApplication()).setLoadable(thumbnail);
		currentTask = thumbnail.getLoadImageTask(getApplicationContext());
		taskManager.startTask(currentTask);
	}

	/**
	 * Task whose completion is pending; null once handled, so subclass overrides can still test
	 * its type inside onTaskComplete.
	 */
	protected ITask currentTask;

	protected void onTaskComplete(TaskResult result) {
		SlimPhotoApp app = (SlimPhotoApp) getApplication();
		// On a failed load the shared state is cleaned and the user is sent back to MenuActivity,
		// clearing activities above it.
		if (currentTask instanceof LoadImageTask) {
			if (!result.isSuccessful()) {
				Toast.makeText(this, "Error while loading image",
						Toast.LENGTH_LONG).show();
				app.clean();
				Intent intent = new Intent(this, MenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				// Successful loads hand the result to whatever loadable is current, which may
				// differ from the picture that started the task if it was replaced meanwhile.
				app.getLoadable().setLoadedData(result, app);
			}
		} else if (currentTask instanceof SaveImageTask) {
			if (result.isSuccessful()) {
				// A successful save makes the saved pair the current loadable and bitmaps and adds
				// it to the user's models list.
				SaveImageTask.SaveResult saveResult = (SaveImageTask.SaveResult) result.getResult();
				app.setLoadable(saveResult.picturePair);
				app.setDressedBitmap(saveResult.dressedBitmap);
				app.setNakedBitmap(saveResult.nakedBitmap);
				app.setNakedUri(saveResult.picturePair.getNakedUri());
				Consts.addUserModel(saveResult.picturePair);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskManager = new TaskManager(this, new ITaskProgressListener() {

			@Override
			public void onProgress(String message) {
			}

			// Cleared after onTaskComplete so overrides see which task finished.
			@Override
			public void onComplete(TaskResult result) {
				onTaskComplete(result);
				currentTask = null;
			}
		});
		if (savedInstanceState != null) {
			SlimPhotoApp app = (SlimPhotoApp) getApplication();
			// Restores only when the app reports it is needed, then clears the flag so other
			// re-created activities do not repeat the reload.
			if (app.isRestoreNeeded()) {
				Uri nakedUri = savedInstanceState
						.getParcelable(APP_NAKED_URI_KEY);
				app.setNakedUri(nakedUri);

				Loadable savedLoadable = savedInstanceState
						.getParcelable(SAVED_LOADABLE_KEY);
				app.setSavedLoadable(savedLoadable);

				Loadable loadable = savedInstanceState
						.getParcelable(LOADABLE_KEY);
				app.setLoadable(loadable);
				// The image is reloaded only when a loadable was saved but its dressed bitmap is
				// no longer in memory.
				if (loadable != null && getDressedBitmap() == null) {
					currentTask = loadable
							.getLoadImageTask(getApplicationContext());
					taskManager.startTask(currentTask);
				}
				app.setRestoreNeeded(false);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SlimPhotoApp app = (SlimPhotoApp) getApplication();
		outState.putParcelable(LOADABLE_KEY, app.getLoadable());
		outState.putParcelable(SAVED_LOADABLE_KEY, app.getSavedLoadable());
		outState.putParcelable(APP_NAKED_URI_KEY, app.getNakedUri());
	}

	@Override
	protected void onDestroy() {
		if (taskManager != null) {
			taskManager.dismissDialog();
		}
		super.onDestroy();
	}
}
