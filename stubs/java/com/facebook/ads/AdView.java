// Stand-in for the Facebook Audience Network SDK (an ad network, not rebuilt here): it loads and shows no ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty banner view: it takes no room.
 */
public class AdView extends FrameLayout implements Ad {

	/**
	 * placementId and adSize are ignored.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	/**
	 * Requests no ad.
	 */
	public void loadAd() {
	}
}
