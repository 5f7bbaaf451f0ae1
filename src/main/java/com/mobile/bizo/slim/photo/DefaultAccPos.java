/*
 * Keeps a reference accelerometer reading in shared preferences and caches it in static fields.
 * Every getter first calls loadPos, which reads the three values the first time they are needed.
 * Missing keys read as 0, and isInitialized reports whether all three were ever stored.
 */
package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DefaultAccPos {
	
	private static final String X_KEY = "acc_x";
	private static final String Y_KEY = "acc_y";
	private static final String Z_KEY = "acc_z";
	
	private static boolean initialized = false;
	private static Float x;
	private static Float y;
	private static Float z;
	private static void loadPos(Context context) {
		// Loads only while some cached value is null; after one load, or after setPos, preferences
		// are not read again.
		if(x == null || y == null || z == null) {
			SharedPreferences pref = context.getSharedPreferences(
					Consts.PREFERENCES_NAME, Context.MODE_PRIVATE);
			// initialized becomes true only if all three keys exist. With only some present, the
			// getters still return stored values or 0.
			if (pref.contains(X_KEY) && pref.contains(Y_KEY) && pref.contains(Z_KEY)) {
				initialized = true;
			}
			x = pref.getFloat(X_KEY, 0);
			y = pref.getFloat(Y_KEY, 0);
			z = pref.getFloat(Z_KEY, 0);
		}
	}	
	
	public static boolean isInitialized(Context context) {
		loadPos(context);
		return initialized;
	}
	
	public static float getX(Context context) {
		loadPos(context);
		return x;
	}
	
	public static float getY(Context context) {
		loadPos(context);	
		return y;		
	}
	public static float getZ(Context context) {
		loadPos(context);	
		return z;		
	}
	
	public static void setPos(Context context, float x, float y, float z) {
		Log.d("DefaultAccPos", "setting: x="+x+", y="+y+", z="+z);
		SharedPreferences.Editor editor = context.getSharedPreferences(
				Consts.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putFloat(X_KEY, x);
		editor.putFloat(Y_KEY, y);
		editor.putFloat(Z_KEY, z);
		editor.commit();
		
		// The in-memory cache is updated with the preferences, so later getters need no reload.
		initialized = true;
		DefaultAccPos.x = x;
		DefaultAccPos.y = y;
		DefaultAccPos.z = z;
	}
	
}
