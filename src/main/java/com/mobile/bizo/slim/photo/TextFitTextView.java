/*
 * Shrinks the text to the largest whole-step size, from maxSize down, whose StaticLayout fits the
 * padded height and line limit, and refits on every text or size change. A shrink below maxSize is
 * passed to the listener, which lets an aggregator apply the same size to sibling views.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.mobile.bizo.widget.TextFitView;

public class TextFitTextView extends TextView implements TextFitView.ITextFitView {

	/**
	 * Upper bound in sp; a value set later is applied only at the next text or size change.
	 */
	private float maxSize = 50;
	private int maxLines = 100;
	private TextFitView.OnTextSizeChangedListener listener;

	public TextFitTextView(Context context) {
		super(context);
	}

	public TextFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setMaxSize(float maxSize) {
		this.maxSize = maxSize;
	}
	
	/**
	 * Both setters write one field, so the last call wins.
	 */
	public void setOnTextSizeListener(OnTextSizeChanged listener) {
		this.listener = listener;
	}

	@Override
	public void setOnTextSizeChangedListener(TextFitView.OnTextSizeChangedListener listener) {
		this.listener = listener;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}
	
	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) { 
		fitTextInView(this, maxSize);
		super.onTextChanged(text, start, before, after);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		fitTextInView(this, maxSize);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void fitTextInView(TextView tv, float maxSize) {
		int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
	    // Only 95% of the padded width is offered to the layout; for example, 200 px wide with 10
	    // px padding on each side gives 171 px.
	    int availableWidth = (int)((this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()) * .95f);
		// Nothing can be measured before the view has a height.
		if(availableHeight <= 0) return;
		
		// starts one above so the first tried size is maxSize itself
		float fittingSize = maxSize + 1.0f;

		TextPaint p = new TextPaint();
		p.setTypeface(this.getTypeface());
		
		StaticLayout l;
		// Sizes are tried in whole steps below maxSize, down to 1 sp. For example, 50, 49 and 48 sp,
		// each converted to pixels for measuring.
		do {
			fittingSize -= 1.0f;
			p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fittingSize, this.getResources().getDisplayMetrics()));
			l = new StaticLayout(this.getText(), p, availableWidth, Layout.Alignment.ALIGN_CENTER , 1.0f, 0.0f, true);
		} while ((l.getHeight() > availableHeight || l.getLineCount() > maxLines) && fittingSize > 1.0f);

		// setTextSize(float) takes sp, the unit the loop used; if even 1 sp overflows, 1 sp is
		// kept.
		tv.setTextSize(fittingSize);
		// Only a shrink is reported, since fittingSize never exceeds maxSize.
		if(listener != null && fittingSize != maxSize) {
			listener.onChange(fittingSize);
		}
	}
	
	public interface OnTextSizeChanged extends TextFitView.OnTextSizeChangedListener {
		public void onChange(float newMaxSize);
	}
}
