/*
 * Shows a screen titled "交通及周边对比" for one estate passed as the serializable extra "estate". The
 * lp_outter layout is set only when that extra is present; otherwise only the title bar is shown.
 */
package com.norlavo.tinyhouse.client.ui.lp.db;

import android.os.Bundle;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

public class LPDBMapActivity extends TitleBarActivity {
	private Estate estate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将标题栏显示
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));

		this.setTitle("交通及周边对比");
		
		estate = (Estate) this.getIntent().getSerializableExtra("estate");

		if (null != estate) {
			setContentView(R.layout.lp_outter);
		}

	}
}
