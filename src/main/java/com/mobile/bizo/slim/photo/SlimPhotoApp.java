/*
 * Keeps the session in the Application object, so every activity in the process sees the same
 * bitmaps and loadables. Nothing here is persisted, and restoreNeeded starts true in every new
 * instance.
 */
package com.mobile.bizo.slim.photo;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Holds the session: the photo (dressed bitmap), the saved result (naked bitmap and its Uri) and
 * what they were loaded from.
 */
public class SlimPhotoApp extends Application {

	private Bitmap dressedBitmap;
	private Bitmap nakedBitmap;
	private Uri nakedUri;
	private Loadable loadable;
	private Loadable savedLoadable;
	private boolean restoreNeeded = true;

	public Bitmap getDressedBitmap() {
		return dressedBitmap;
	}

	public void setDressedBitmap(Bitmap dressedBitmap) {
		this.dressedBitmap = dressedBitmap;
	}

	public Bitmap getNakedBitmap() {
		return nakedBitmap;
	}

	public void setNakedBitmap(Bitmap nakedBitmap) {
		this.nakedBitmap = nakedBitmap;
	}

	public Uri getNakedUri() {
		return nakedUri;
	}

	public void setNakedUri(Uri nakedUri) {
		this.nakedUri = nakedUri;
	}

	public Loadable getLoadable() {
		return loadable;
	}

	public void setLoadable(Loadable loadable) {
		this.loadable = loadable;
	}

	public Loadable getSavedLoadable() {
		return savedLoadable;
	}

	public void setSavedLoadable(Loadable savedLoadable) {
		this.savedLoadable = savedLoadable;
	}

	/**
	 * Keeps the current loadable aside while another one is loaded.
	 */
	public void saveLoadable() {
		savedLoadable = loadable;
	}

	/**
	 * Undoes saveLoadable and empties the saved slot. If nothing was saved, loadable becomes null.
	 */
	public void restoreLoadable() {
		loadable = savedLoadable;
		savedLoadable = null;
	}

	/**
	 * Drops every reference but leaves restoreNeeded as it is.
	 */
	public void clean() {
		dressedBitmap = null;
		nakedBitmap = null;
		nakedUri = null;
		loadable = null;
		savedLoadable = null;
	}

	/**
	 * True in a new process, until the first activity has restored the session from its saved
	 * state.
	 */
	public boolean isRestoreNeeded() {
		return restoreNeeded;
	}

	public void setRestoreNeeded(boolean restoreNeeded) {
		this.restoreNeeded = restoreNeeded;
	}
}
