/*
 * Base for what a session can load. Each subclass supplies the LoadImageTask that decodes its
 * images and then copies that result's bitmaps into SlimPhotoApp.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

/**
 * Something the session loads with a LoadImageTask, and keeps across recreation.
 */
public abstract class Loadable implements Parcelable {

	public abstract LoadImageTask getLoadImageTask(Context context);

	/**
	 * Hands the loaded bitmaps over to the app.
	 */
	public abstract void setLoadedData(TaskResult result, SlimPhotoApp app);

	/**
	 * The index-th bitmap of a LoadImageTask's result, in the order the task was given.
	 */
	protected Bitmap getBitmapFromTaskResult(TaskResult result, int index) {
		// Expects a successful LoadImageTask result, whose payload is a Bitmap array. A failed
		// result carries null.
		return ((Bitmap[]) result.getResult())[index];
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
