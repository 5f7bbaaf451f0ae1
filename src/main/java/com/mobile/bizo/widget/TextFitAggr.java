/*
 * Shares the smallest fitted text size among any ITextFitView members, starting from a given
 * maximum or 50 by default.
 */
package com.mobile.bizo.widget;

import com.mobile.bizo.widget.TextFitView.ITextFitView;
import com.mobile.bizo.widget.TextFitView.OnTextSizeChangedListener;

import java.util.HashSet;
import java.util.Set;

public class TextFitAggr {

	public static final float DEFAULT_TEXT_SIZE = 50f;
	
	private Set<ITextFitView> views = new HashSet<ITextFitView>();
	private float textSize;
	
	public TextFitAggr(float textSize) {
		this.textSize = textSize;
	}
	
	public TextFitAggr() {
		this(DEFAULT_TEXT_SIZE);
	}
	
	public void addView(ITextFitView view) {
		views.add(view);
		view.setMaxSize(textSize);
		// All members share the one listener below, so a shrink in any view reaches every view.
		view.setOnTextSizeChangedListener(listener);
	}
	
	public void addViews(ITextFitView... views) {
		for(ITextFitView view : views) {
			addView(view);
		}
	}
	
	private OnTextSizeChangedListener listener = new OnTextSizeChangedListener() {
		@Override
		public void onChange(float newTextSize) {
			// Sizes only go down; a larger report leaves the group unchanged.
			if(newTextSize < textSize) {
				textSize = newTextSize;
				for(ITextFitView view : views) {
					view.setMaxSize(newTextSize);
					view.setTextSize(textSize);
				}
			}
		}
	};
	
}
