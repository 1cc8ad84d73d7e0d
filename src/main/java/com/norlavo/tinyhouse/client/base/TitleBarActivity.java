package com.norlavo.tinyhouse.client.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valvalio.mobile.eve.util.DensityUtil;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.norlavo.tinyhouse.R;

/**
 * Activity with a title bar above its content. The bar exists as soon as onCreate has run, so
 * subclasses may set it up before they call setContentView; setContentView only replaces the
 * content below the bar.
 */
public class TitleBarActivity extends BaseActivity {

	protected TitleBar titleBar;
	// Vertical root: the bar, then the content frame with weight 1.
	private LinearLayout rootLayout;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRootLayout();
	}

	private void initRootLayout() {
		if (rootLayout != null) {
			return;
		}
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		titleBar = new TitleBar(this);
		// 49dp is the bar's default height (TitleBar.setUp()).
		rootLayout.addView(titleBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 49)));

		contentLayout = new FrameLayout(this);
		rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		super.setContentView(rootLayout);
	}

	@Override
	public void setContentView(int layoutResID) {
		initRootLayout();
		contentLayout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
	}

	@Override
	public void setContentView(View view) {
		initRootLayout();
		contentLayout.removeAllViews();
		contentLayout.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Also shows the title in the middle of the bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleBar != null) {
			titleBar.setTitle(title == null ? "" : title.toString(),
					getResources().getColor(R.color.frame_title_text_color), 17,
					TypedValue.COMPLEX_UNIT_SP);
		}
	}

	/**
	 * Shows the back arrow at the left of the bar; tapping it finishes this activity unless a
	 * TitleBar.BackListener is set.
	 */
	public void setTitleBack() {
		// setBackDrawable creates the back view itself.
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
	}

	/**
	 * The white bar background used by most screens.
	 */
	public void setDefaultTitleBarBackground() {
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}
}
