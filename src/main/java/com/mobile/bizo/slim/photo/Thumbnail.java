/*
 * Base for gallery items that supply a thumbnail bitmap. Subclasses decode it from a resource or a
 * file through helpers that check a static cache first. That cache is shared by all instances and
 * set once via setThumbnailCache.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public abstract class Thumbnail extends Loadable {

	protected static ImageCache thumbnailCache;
	
	protected Bitmap thumbnail;

	public static void setThumbnailCache(ImageCache cache) {
		Thumbnail.thumbnailCache = cache;
	}
	
	public abstract boolean isFree();

	public abstract Bitmap getThumbnail(Context context);

	/**
	 * Cached under the resource id; with no cache set, every call decodes anew.
	 */
	protected final Bitmap getThumbnailFromRes(Context context, int resId) {
		Bitmap retval = getThumbnailFromCache(resId);
		if (retval == null) {
			retval = BitmapFactory.decodeResource(context.getResources(), resId);
			if (thumbnailCache != null)
				thumbnailCache.put(resId, retval);
		}
		return retval;
	}

	/**
	 * Same as the resource path, but keyed by the File object.
	 */
	protected final Bitmap getThumbnailFromFile(Context context, File file) {
		Bitmap retval = getThumbnailFromCache(file);
		if (retval == null) {
			retval = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (thumbnailCache != null)
				thumbnailCache.put(file, retval);
		}
		return retval;
	}
	
	protected final Bitmap getThumbnailFromCache(Object key) {
		if(thumbnailCache != null) {
			return thumbnailCache.get(key);
		} else {
			return null;
		}
	}
}
