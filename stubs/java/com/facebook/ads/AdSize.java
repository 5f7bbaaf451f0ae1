// Stand-in for the Facebook Audience Network SDK (an ad network, not rebuilt here): it loads and shows no ads.
package com.facebook.ads;

public class AdSize {
	/**
	 * Carries no dimensions; the SDK's constant has a 50 dp height.
	 */
	public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
