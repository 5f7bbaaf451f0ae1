// Stand-in for Google Play in-app billing (a billing service, not rebuilt here); see IabHelper.
package com.mobile.bizo.slim.photo.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Offers only hasPurchase, no purchase or SKU details.
 */
public class Inventory {

	private final Set<String> ownedSkus;

	public Inventory(Set<String> ownedSkus) {
		this.ownedSkus = new HashSet<String>(ownedSkus);
	}

	public boolean hasPurchase(String sku) {
		return ownedSkus.contains(sku);
	}
}
