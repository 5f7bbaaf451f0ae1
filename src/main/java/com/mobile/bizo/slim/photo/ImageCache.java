/*
 * Wraps LruCache so its limit counts bitmap bytes instead of entries. With a 4 MB limit, a single
 * 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) takes almost all of it.
 */
package com.mobile.bizo.slim.photo;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap cache bounded by the bitmaps' bytes; the least recently used ones go first.
 */
public class ImageCache {

	private final LruCache<Object, Bitmap> cache;

	public ImageCache(int maxBytes) {
		cache = new LruCache<Object, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(Object key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap get(Object key) {
		return cache.get(key);
	}

	/**
	 * A bitmap that could not be decoded (null) is not kept.
	 */
	public void put(Object key, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public void evictAll() {
		cache.evictAll();
	}
}
