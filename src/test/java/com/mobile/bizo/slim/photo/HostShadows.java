/*
 * Shadows that hand Activity's managed dialogs and TabHost's tabs back to the framework's own
 * code. ManagedDialogs catches showDialog(int, Bundle) and dismissDialog and passes them through
 * the ActivityDialogs reflector to the real Activity methods, so the app's onCreateDialog(int,
 * Bundle) is reached. Tabs replaces ShadowTabHost with a plain ViewGroup shadow, and TabSpecs
 * declares no methods, so the framework's tab code runs.
 */
package com.mobile.bizo.slim.photo;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Where Robolectric, the app's host here, fakes what the app uses, these let Android's own code run. */
public class HostShadows {

	/**
	 * ShadowActivity builds managed dialogs with onCreateDialog(int) alone, where Android calls
	 * onCreateDialog(int, Bundle), the one the app overrides.
	 */
	@Implements(Activity.class)
	public static class ManagedDialogs extends ShadowActivity {

		@RealObject
		private Activity activity;

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			// @Direct reaches the framework method beneath this shadow; calling
			// activity.showDialog here would re-enter this shadow and recurse.
			return reflector(ActivityDialogs.class, activity).showDialog(id, args);
		}

		@Implementation
		protected void dismissDialog(int id) {
			reflector(ActivityDialogs.class, activity).dismissDialog(id);
		}
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void dismissDialog(int id);
	}

	/** ShadowTabHost keeps tabs without making their content. */
	@Implements(TabHost.class)
	public static class Tabs extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecs {
	}
}
