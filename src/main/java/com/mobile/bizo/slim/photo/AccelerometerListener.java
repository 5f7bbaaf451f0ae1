/*
 * Callback contract for reporting acceleration on three axes and shake events with a force value.
 */
package com.mobile.bizo.slim.photo;

public interface AccelerometerListener {

	public void onAccelerationChanged(float x, float y, float z);
	public void onShake(float force);
}
