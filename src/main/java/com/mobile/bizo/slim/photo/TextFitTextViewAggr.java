/*
 * Keeps a group of fitting views at one shared size, the smallest that any member shrank to.
 */
package com.mobile.bizo.slim.photo;

import java.util.HashSet;

public class TextFitTextViewAggr implements TextFitTextView.OnTextSizeChanged {

	private HashSet<TextFitTextView> views = new HashSet<TextFitTextView>();
	private float textSize;
	
	public TextFitTextViewAggr(float textSize) {
		this.textSize = textSize;
	}
	
	public void addView(TextFitTextView view) {
		views.add(view);
		view.setMaxSize(textSize);
		view.setOnTextSizeListener(this);
			}
	
	@Override
	public void onChange(float newTextSize) {
		// Only shrinks pass; for example, starting from 50, a report of 42 sets every view to 42,
		// and a later report of 45 is ignored.
		if(newTextSize < textSize) {
			textSize = newTextSize;
			for(TextFitTextView view : views) {
				view.setMaxSize(newTextSize);
				view.setTextSize(textSize);
			}
		}
	}
}
