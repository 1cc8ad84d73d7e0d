/*
 * Opens a title-bar screen titled with the plot-ratio term on a white bar, and sets no content
 * view of its own.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.os.Bundle;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

public class LHLActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("容积率");
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}
}
