// Stand-in for Google Play services' +1 button (a sign-in service, not rebuilt here): an empty view.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {

	/**
	 * Attributes reach FrameLayout only; the real button's size and annotation attributes are not
	 * read.
	 */
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes the page to +1; the stand-in shows nothing for it.
	 */
	public void initialize(String url, int activityRequestCode) {
	}
}
