package com.mobile.bizo.slim.photo;

import android.app.Activity;

/**
 * The step after the effect screen (EffectActivity's Mode.NEXT). No control of this version
 * opens it.
 */
public class ScanActivity extends Activity {
}
