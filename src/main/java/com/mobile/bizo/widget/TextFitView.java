/*
 * Only groups two nested interfaces: one for views whose text size and its upper limit can be set,
 * and a callback that reports each new size.
 */
package com.mobile.bizo.widget;

/**
 * A view that fits its text in its bounds, below a maximum size; TextFitAggr keeps several of
 * them at one size.
 */
public interface TextFitView {

	public interface ITextFitView {
		public void setMaxSize(float maxSize);

		public void setTextSize(float size);

		public void setOnTextSizeChangedListener(OnTextSizeChangedListener listener);
	}

	public interface OnTextSizeChangedListener {
		public void onChange(float newTextSize);
	}
}
