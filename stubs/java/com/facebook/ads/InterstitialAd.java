// Stand-in for the Facebook Audience Network SDK (an ad network, not rebuilt here): it loads and shows no ads.
package com.facebook.ads;

import android.content.Context;

/**
 * An interstitial that never loads, so its listener is never called.
 */
public class InterstitialAd implements Ad {

	/**
	 * Context and placementId are ignored.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
	}

	public void loadAd() {
	}

	public boolean show() {
		return false;
	}
}
