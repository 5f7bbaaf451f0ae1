// Stand-in for the maker's cross-promotion screen (outside code that can't be had): a plain, empty activity.
package com.mobile.bizo.moreapps;

import android.app.Activity;

public class MoreAppsActivity extends Activity {
}
