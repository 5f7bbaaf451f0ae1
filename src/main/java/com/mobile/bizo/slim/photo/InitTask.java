/*
 * Calls both Consts category getters off the main thread and throws their return values away, so
 * whatever they build is built in the background instead of on a screen's first use.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Builds Consts' effect and models categories in the background; the models read the user's saved
 * pairs from storage.
 */
public class InitTask extends AsyncTask<Void, Void, Void> {

	private Context context;

	public InitTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Consts.getEffectCategories();
		Consts.getModelsCategories(context);
		return null;
	}
}
