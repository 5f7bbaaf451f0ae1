/*
 * A user's saved pair of pictures, a dressed and a naked version plus a separate thumbnail file,
 * that can be sent in a Parcel and loaded into the app as two bitmaps. The load task reads both
 * pictures, and setLoadedData picks them out of the result by position.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class UserPicturePair extends Thumbnail {

	private File dressedFile;

	private File nakedFile;

	private File thumbnailFile;

	public UserPicturePair(File dressedFile, File nakedFile, File thumbnailFile) {
		this.dressedFile = dressedFile;
		this.nakedFile = nakedFile;
		this.thumbnailFile = thumbnailFile;
	}

	/**
	 * Reads the three paths in the order writeToParcel writes them; changing one order without the
	 * other swaps the files.
	 */
	public UserPicturePair(final Parcel in) {
		this.dressedFile = new File(in.readString());
		this.nakedFile = new File(in.readString());
		this.thumbnailFile = new File(in.readString());
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.dressedFile.getAbsolutePath());
		dest.writeString(this.nakedFile.getAbsolutePath());
		dest.writeString(this.thumbnailFile.getAbsolutePath());
	}

	public static final Parcelable.Creator<UserPicturePair> CREATOR = new Parcelable.Creator<UserPicturePair>() {
		@Override
		public UserPicturePair[] newArray(final int size) {
			return new UserPicturePair[size];
		}

		@Override
		public UserPicturePair createFromParcel(final Parcel source) {
			return new UserPicturePair(source);
		}
	};

	public Uri getNakedUri() {
		return Uri.fromFile(this.nakedFile);
	}

	@Override
	public LoadImageTask getLoadImageTask(Context context) {
		// The URI order sets the result indexes: 0 is the dressed picture and 1 the naked one, as
		// setLoadedData reads them.
		return new LoadImageTask(new Uri[] { Uri.fromFile(this.dressedFile), Uri.fromFile(this.nakedFile) }, context);
	}

	@Override
	public void setLoadedData(TaskResult taskResult, SlimPhotoApp app) {
		app.setDressedBitmap(getBitmapFromTaskResult(taskResult, 0));
		app.setNakedBitmap(getBitmapFromTaskResult(taskResult, 1));
	}

	@Override
	public Bitmap getThumbnail(Context context) {
		return getThumbnailFromFile(context, thumbnailFile);
	}

	@Override
	public boolean isFree() {
		return true;
	}
}
