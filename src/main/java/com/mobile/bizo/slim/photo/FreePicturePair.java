/*
 * Describes a built-in pair of images by resource ids. It loads both in one LoadImageTask and
 * hands them to the app as its dressed and naked bitmaps, while the thumbnail is read directly
 * from resources. In a Parcel it is just three ints in a fixed order.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Predefined model: a dressed picture, a naked picture and a thumbnail taken from resources. It is
 * always free.
 */
public class FreePicturePair extends Thumbnail {
	public static final Parcelable.Creator<FreePicturePair> CREATOR = new Parcelable.Creator<FreePicturePair>() {

		@Override
		public FreePicturePair[] newArray(int size) {
			return new FreePicturePair[size];
		}

		@Override
		public FreePicturePair createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so these three reads line up with the writes
			// in writeToParcel.
			return new FreePicturePair(source.readInt(), source.readInt(), source.readInt());
		}
	};
	/**
	 * Resource ids are the only state, so a Parcel round trip rebuilds an equal pair.
	 */
	private int dressedResId;
	private int nakedResId;
	private int thumbnailResId;

	public FreePicturePair(int dressedResId, int nakedResId, int thumbnailResId) {
		this.dressedResId = dressedResId;
		this.nakedResId = nakedResId;
		this.thumbnailResId = thumbnailResId;
	}

	/**
	 * Writes in the order the CREATOR reads: dressed, naked, thumbnail.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(dressedResId);
		out.writeInt(nakedResId);
		out.writeInt(thumbnailResId);
	}

	@Override
	public LoadImageTask getLoadImageTask(Context context) {
		// Index 0 is the dressed picture and 1 the naked one, as setLoadedData reads them.
		return new LoadImageTask(new Integer[] { dressedResId, nakedResId }, context);
	}

	@Override
	public void setLoadedData(TaskResult result, SlimPhotoApp app) {
		app.setDressedBitmap(getBitmapFromTaskResult(result, 0));
		app.setNakedBitmap(getBitmapFromTaskResult(result, 1));
	}

	@Override
	public Bitmap getThumbnail(Context context) {
		return getThumbnailFromRes(context, thumbnailResId);
	}

	@Override
	public boolean isFree() {
		return true;
	}
}
