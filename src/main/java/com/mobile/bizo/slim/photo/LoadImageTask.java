/*
 * Decodes a list of resource ids or content Uris into bitmaps in doInBackground, then passes the
 * TaskResult to the listener from onPostExecute. Each constructor sets exactly one array: resIds
 * is used when it is non-null, otherwise uris. As an AsyncTask, an instance can be started only
 * once.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from resources or Uris off the main thread. Its result holds the bitmaps in the
 * order they were given; it is unsuccessful when one of them cannot be read or decoded.
 */
public class LoadImageTask extends AsyncTask<Void, Void, TaskResult> implements ITask {

	private Integer[] resIds;
	private Uri[] uris;
	private Context context;
	private ITaskProgressListener listener;

	public LoadImageTask(Integer[] resIds, Context context) {
		this.resIds = resIds;
		this.context = context;
	}

	public LoadImageTask(Uri[] uris, Context context) {
		this.uris = uris;
		this.context = context;
	}

	@Override
	public void setListener(ITaskProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		if (listener != null) {
			listener.onProgress("Loading image...");
		}
		execute();
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		// An empty array gives a successful result holding an empty bitmap array.
		int count = resIds != null ? resIds.length : uris.length;
		Bitmap[] bitmaps = new Bitmap[count];
		for (int i = 0; i < count; i++) {
			bitmaps[i] = resIds != null ? BitmapFactory.decodeResource(context.getResources(), resIds[i]) : decode(uris[i]);
			if (bitmaps[i] == null) {
				// The first failure stops the loop and throws away any bitmaps already decoded.
				return new TaskResult(false, null);
			}
		}
		return new TaskResult(true, bitmaps);
	}

	private Bitmap decode(Uri uri) {
		try {
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// ends up as null.
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (listener != null) {
			listener.onComplete(result);
		}
	}
}
