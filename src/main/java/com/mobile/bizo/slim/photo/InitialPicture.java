/*
 * Wraps the Uri of the photo the user picked. Loading decodes that single Uri with LoadImageTask
 * and stores the one bitmap as the dressed bitmap. The Uri is all that goes into a Parcel, so
 * after recreation the photo is read again from its source.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's photo; once loaded it becomes the app's dressed bitmap.
 */
public class InitialPicture extends Loadable {
	public static final Parcelable.Creator<InitialPicture> CREATOR = new Parcelable.Creator<InitialPicture>() {

		@Override
		public InitialPicture[] newArray(int size) {
			return new InitialPicture[size];
		}

		@Override
		public InitialPicture createFromParcel(Parcel source) {
			// Mirrors the static Uri.writeToParcel call in writeToParcel below.
			return new InitialPicture(Uri.CREATOR.createFromParcel(source));
		}
	};
	private Uri uri;

	public InitialPicture(Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Uri.writeToParcel(out, uri);
	}

	@Override
	public LoadImageTask getLoadImageTask(Context context) {
		return new LoadImageTask(new Uri[] { uri }, context);
	}

	@Override
	public void setLoadedData(TaskResult result, SlimPhotoApp app) {
		app.setDressedBitmap(getBitmapFromTaskResult(result, 0));
	}
}
