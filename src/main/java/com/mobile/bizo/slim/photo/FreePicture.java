/*
 * A Picture whose isFree always reports true, whatever resources it holds.
 */
package com.mobile.bizo.slim.photo;

/**
 * Built-in picture that is usable without the pro version.
 */
public class FreePicture extends Picture {

	public FreePicture(int pictureResId, int thumbnailResId) {
		super(pictureResId, thumbnailResId);
	}

	@Override
	public boolean isFree() {
		return true;
	}
}
