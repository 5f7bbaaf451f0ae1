// Stand-in for Google Play in-app billing (a billing service, not rebuilt here); see IabHelper.
package com.mobile.bizo.slim.photo.util;

public class IabResult {

	private final boolean success;
	private final String message;

	/**
	 * Built from a flag, not a billing response code.
	 */
	public IabResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
