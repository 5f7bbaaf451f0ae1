/*
 * Captures the photo and the composed result from the view when constructed. In the background it
 * then picks a file name not yet used in the dressed folder, writes three JPEGs and returns a
 * SaveResult whose UserPicturePair points at the new files. A missing folder or a failed write
 * gives an unsuccessful result, and any files already written stay in place.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the photo (dressed) and the photo with the effect as shown (naked) under one new name in
 * PictureFilesManager's folders, with a small copy of the naked image as its thumbnail.
 */
public class SaveImageTask extends AsyncTask<Void, Void, TaskResult> implements ITask {

	/**
	 * Length in pixels of the thumbnail's longer side.
	 */
	private static final int THUMBNAIL_SIZE = 150;

	private Context context;
	private Bitmap dressedBitmap;
	private Bitmap nakedBitmap;
	private ITaskProgressListener listener;

	public SaveImageTask(Context context, EffectView effectView) {
		this.context = context;
		// Taken on the main thread, as the view shows them now.
		dressedBitmap = effectView.getBaseBitmap();
		// getResultBitmap draws into a new bitmap, so later changes in the view don't affect what
		// gets saved.
		nakedBitmap = effectView.getResultBitmap();
	}

	@Override
	public void setListener(ITaskProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		if (listener != null) {
			listener.onProgress("Saving images...");
		}
		execute();
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		File dressedDirectory = PictureFilesManager.getDressedPicturesDirectory(context);
		File nakedDirectory = PictureFilesManager.getNakedPicturesDirectory(context);
		File thumbsDirectory = PictureFilesManager.getThumbsDirectory(context);
		// Each folder getter can return null. The tests show this while external storage is not
		// mounted.
		if (dressedDirectory == null || nakedDirectory == null || thumbsDirectory == null) {
			return new TaskResult(false, null);
		}
		long time = System.currentTimeMillis();
		// Only the dressed folder is checked, but the same name is used in all three folders. Two
		// saves in the same millisecond get consecutive numbers.
		while (new File(dressedDirectory, time + ".jpg").exists()) {
			time++;
		}
		String name = time + ".jpg";
		File dressedFile = new File(dressedDirectory, name);
		File nakedFile = new File(nakedDirectory, name);
		File thumbnailFile = new File(thumbsDirectory, name);

		// Brings the longer side to 150 and keeps the aspect ratio. A 100x50 result gives scale
		// 1.5 and a 150x75 thumbnail, so smaller images are enlarged.
		float scale = (float) THUMBNAIL_SIZE / Math.max(nakedBitmap.getWidth(), nakedBitmap.getHeight());
		Bitmap thumbnail = Bitmap.createScaledBitmap(nakedBitmap, Math.round(nakedBitmap.getWidth() * scale),
				Math.round(nakedBitmap.getHeight() * scale), true);
		try {
			write(dressedBitmap, dressedFile);
			write(nakedBitmap, nakedFile);
			write(thumbnail, thumbnailFile);
		} catch (IOException e) {
			return new TaskResult(false, null);
		}
		return new TaskResult(true, new SaveResult(new UserPicturePair(dressedFile, nakedFile, thumbnailFile),
				dressedBitmap, nakedBitmap));
	}

	private static void write(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			// compress returns false instead of throwing when it cannot encode, so that case is
			// turned into an IOException and follows the same failure path.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("Cannot write " + file);
			}
		} finally {
			out.close();
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (listener != null) {
			listener.onComplete(result);
		}
	}

	public static class SaveResult {
		public final UserPicturePair picturePair;
		public final Bitmap dressedBitmap;
		public final Bitmap nakedBitmap;

		public SaveResult(UserPicturePair picturePair, Bitmap dressedBitmap, Bitmap nakedBitmap) {
			this.picturePair = picturePair;
			this.dressedBitmap = dressedBitmap;
			this.nakedBitmap = nakedBitmap;
		}
	}
}
