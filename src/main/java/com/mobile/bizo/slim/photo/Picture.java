/*
 * Describes a bundled picture by two drawable resource IDs, one for the full image and one for its
 * grid thumbnail, and can travel through a Parcel. isFree returns false, so PicsActivity enables
 * it only when the pro version is available.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Picture extends Thumbnail {
	public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
	
		@Override
		public Picture[] newArray(int size) {
			return new Picture[size];
		}
	
		@Override
		public Picture createFromParcel(Parcel source) {
			return new Picture(source);
		}
	};
	private int pictureResId;
	private int thumbnailResId;
	
	public Picture(int pictureResId, int thumbnailResId) {
		this.pictureResId = pictureResId;
		this.thumbnailResId = thumbnailResId;
	}
	
	/**
	 * Reads the IDs in the same order writeToParcel writes them, picture first and then thumbnail.
	 */
	public Picture(Parcel in) {
		pictureResId = in.readInt();
		thumbnailResId = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(pictureResId);
		out.writeInt(thumbnailResId);
	}

	@Override
	public LoadImageTask getLoadImageTask(Context context) {
		// Only one resource is loaded, so its bitmap sits at index 0 of the result, where
		// getLoadedImage reads it.
		return new LoadImageTask(new Integer[]{pictureResId}, context);
	}

	public Bitmap getLoadedImage(TaskResult result) {
		return getBitmapFromTaskResult(result, 0);
	}

	@Override
	public Bitmap getThumbnail(Context context) {
		return getThumbnailFromRes(context, thumbnailResId);
	}

	@Override
	public void setLoadedData(TaskResult result, SlimPhotoApp app) {
		// Do nothing
	}

	@Override
	public boolean isFree() {
		return false;
	}

}
