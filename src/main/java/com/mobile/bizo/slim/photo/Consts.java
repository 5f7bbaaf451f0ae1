/*
 * Holds app-wide constants and lazily built, process-wide lists of thumbnail categories. Loading
 * the class also installs a shared 6 MB thumbnail cache into Thumbnail. Effect categories are
 * fixed drawable pairs. Model categories are a predefined list and the user's saved models read
 * from PictureFilesManager. The pro-version flag is read from private shared preferences once and
 * cached in a static field that the setter keeps in step.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Consts {
	/**
	 * 6 * 1024 * 1024 = 6,291,456 bytes.
	 */
	private static final int THUMBNAIL_CACHE_SIZE_BYTES = 6 * 1024 * 1024;
	public static final ImageCache thumbnailCache = new ImageCache(
			THUMBNAIL_CACHE_SIZE_BYTES);
	static {
		Thumbnail.setThumbnailCache(thumbnailCache);
	}
	
	protected static final String base64EncodedPublicKey = "";
	public static final String proVersionBuyID = "all";
	
	public static final String PREFERENCES_NAME = "preferences"; 
	private static final String PRO_VERSION_BOUGHT_KEY = "pro_version";
	
	public static List<ThumbnailCategory> getEffectCategories() {
		// Built on first call only; later calls return the same list, so changes to it are seen by
		// every caller.
		if (effectCategories == null) {
			effectCategories = new ArrayList<ThumbnailCategory>();
			// first category
			ThumbnailCategory firstCategory = new ThumbnailCategory(
					"firstCategory", R.drawable.pics_tab0);

			firstCategory.addThumbnails(new FreePicture(R.drawable.p1,
					R.drawable.pt1), new FreePicture(R.drawable.p2,
					R.drawable.pt2), new FreePicture(R.drawable.p3,
					R.drawable.pt3), new FreePicture(R.drawable.p4,
					R.drawable.pt4), new FreePicture(R.drawable.p5,
					R.drawable.pt5), new FreePicture(R.drawable.p6,
					R.drawable.pt6), new FreePicture(R.drawable.p7,
					R.drawable.pt7), new FreePicture(R.drawable.p8,
					R.drawable.pt8), new FreePicture(R.drawable.p9,
					R.drawable.pt9), new FreePicture(R.drawable.p10,
					R.drawable.pt10), new FreePicture(R.drawable.p11,
					R.drawable.pt11), new FreePicture(R.drawable.p12,
					R.drawable.pt12));
			effectCategories.add(firstCategory);

			// second category
			ThumbnailCategory secondCategory = new ThumbnailCategory(
					"secondCategory", R.drawable.pics_tab1);
			secondCategory.addThumbnails(new FreePicture(R.drawable.p13,
					R.drawable.pt13));
			effectCategories.add(secondCategory);
		}
		return effectCategories;
	}
	
	public static List<ThumbnailCategory> getModelsCategories(Context context) {
		// The user models are read from storage only on this first build; later saves reach the
		// list through addUserModel instead.
		if (modelsCategories == null) {
			modelsCategories = new ArrayList<ThumbnailCategory>();
			// predefined
			ThumbnailCategory firstCategory = new ThumbnailCategory(
					"Predefined", R.drawable.scan_pics_tab0);

			firstCategory.addThumbnails(new FreePicturePair(R.drawable.iconboob,R.drawable.iconboob,R.drawable.iconboob));
			modelsCategories.add(firstCategory);

			// user's
			ThumbnailCategory secondCategory = new ThumbnailCategory(
					"My models", R.drawable.scan_pics_tab1);
			secondCategory.addThumbnails(PictureFilesManager.getUserModels(context)
					.toArray(new Thumbnail[0]));
			modelsCategories.add(secondCategory);
		}
		return modelsCategories;
	}
	
	public static void addUserModel(UserPicturePair model){
		// Index 1 is the "My models" category added second above. If the list is not built yet,
		// nothing is added here; the model is picked up from PictureFilesManager when it is built.
		if (modelsCategories != null) {
			modelsCategories.get(1).addThumbnails(model);
		}
	}

	/**
	 * Null means the preference has not been read yet; after the first read, the value is served
	 * from memory.
	 */
	private static Boolean proVersionBought = null;

	public static boolean proVersionAvailable(Context context) {
		if (proVersionBought == null) {
			proVersionBought = context.getSharedPreferences(PREFERENCES_NAME,
					Context.MODE_PRIVATE).getBoolean(PRO_VERSION_BOUGHT_KEY,
					false);
		}
		return proVersionBought;

	}

	public static void setProVersionAvailable(Context context, boolean b) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(PRO_VERSION_BOUGHT_KEY, b);
		// commit writes synchronously before the cached value is updated, so the two agree once
		// this returns.
		editor.commit();
		proVersionBought = b;
	}

	private static List<ThumbnailCategory> effectCategories;
	private static List<ThumbnailCategory> modelsCategories;
}
