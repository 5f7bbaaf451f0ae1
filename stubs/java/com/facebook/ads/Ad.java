// Stand-in for the Facebook Audience Network SDK (an ad network, not rebuilt here): it loads and shows no ads.
package com.facebook.ads;

/**
 * Declares nothing, while the SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
