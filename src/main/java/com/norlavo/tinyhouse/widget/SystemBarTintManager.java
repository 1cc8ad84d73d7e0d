package com.norlavo.tinyhouse.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar, and tells how far content must keep clear of
 * the system bars. When the activity's status bar is not translucent, content does not reach
 * under it: the tint is then only remembered and the top inset leaves out the status bar.
 */
public class SystemBarTintManager {

	private final Activity activity;
	private final SystemBarConfig config;
	private boolean statusBarTintEnabled;
	private int statusBarTintResource;
	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		this.activity = activity;
		int flags = activity.getWindow().getAttributes().flags;
		this.config = new SystemBarConfig(activity,
				(flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0,
				(flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
	}

	public SystemBarConfig getConfig() {
		return config;
	}

	public boolean isStatusBarTintEnabled() {
		return statusBarTintEnabled;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintEnabled = enabled;
		if (enabled && config.translucentStatus && statusBarTintView == null) {
			// A view of the status bar's height at the top of the window, under the status bar.
			statusBarTintView = new View(activity);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, config.statusBarHeight, Gravity.TOP);
			((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarTintView, params);
			applyTint();
		}
		if (statusBarTintView != null) {
			statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Colour (a colour or drawable resource) for the status bar background.
	 */
	public void setStatusBarTintResource(int res) {
		statusBarTintResource = res;
		applyTint();
	}

	public int getStatusBarTintResource() {
		return statusBarTintResource;
	}

	private void applyTint() {
		if (statusBarTintView != null && statusBarTintResource != 0) {
			statusBarTintView.setBackgroundResource(statusBarTintResource);
		}
	}

	/**
	 * Sizes of the system bars of one activity, in pixels.
	 */
	public static class SystemBarConfig {
		private final boolean translucentStatus;
		private final boolean translucentNavigation;
		private final int statusBarHeight;
		private final int navigationBarHeight;
		private final int actionBarHeight;

		SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
			this.translucentStatus = translucentStatus;
			this.translucentNavigation = translucentNavigation;
			Resources res = activity.getResources();
			this.statusBarHeight = androidDimen(res, "status_bar_height");
			this.navigationBarHeight = androidDimen(res, "navigation_bar_height");
			TypedValue tv = new TypedValue();
			int actionBar = 0;
			if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
				actionBar = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
			}
			this.actionBarHeight = actionBar;
		}

		private static int androidDimen(Resources res, String name) {
			int id = res.getIdentifier(name, "dimen", "android");
			return id > 0 ? res.getDimensionPixelSize(id) : 0;
		}

		public int getStatusBarHeight() {
			return statusBarHeight;
		}

		/**
		 * Space to keep clear at the top: the status bar when content reaches under it, plus the
		 * action bar if asked.
		 */
		public int getPixelInsetTop(boolean withActionBar) {
			return (translucentStatus ? statusBarHeight : 0) + (withActionBar ? actionBarHeight : 0);
		}

		/**
		 * The app is held in portrait, where the navigation bar sits at the bottom: nothing to keep
		 * clear at the right.
		 */
		public int getPixelInsetRight() {
			return 0;
		}

		/**
		 * The navigation bar when content reaches under it.
		 */
		public int getPixelInsetBottom() {
			return translucentNavigation ? navigationBarHeight : 0;
		}
	}
}
