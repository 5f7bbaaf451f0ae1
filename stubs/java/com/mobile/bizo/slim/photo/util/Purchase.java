// Stand-in for Google Play in-app billing (a billing service, not rebuilt here); see IabHelper.
package com.mobile.bizo.slim.photo.util;

/**
 * Holds only a SKU, no order data.
 */
public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
