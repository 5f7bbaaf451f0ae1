/*
 * Named group of thumbnails with an associated resource id, holding them in the order added.
 */
package com.mobile.bizo.slim.photo;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailCategory {

	private String name;

	private int resId;
	
	private List<Thumbnail> thumbnails;

	public ThumbnailCategory(String name, int resId) {
		this.name = name;
		this.resId = resId;
		this.thumbnails = new ArrayList<Thumbnail>();
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}
	
	/**
	 * Returns the live list, so changes made by callers alter the category; duplicates are kept.
	 */
	public List<Thumbnail> getThumbnails() {
		return thumbnails;
	}

	public void addThumbnails(Thumbnail... thumbnails) {
		for (Thumbnail thumbnail : thumbnails) {
			this.thumbnails.add(thumbnail);
		}
	}
}
