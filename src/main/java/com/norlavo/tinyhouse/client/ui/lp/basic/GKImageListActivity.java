/*
 * Shows a title-bar screen titled 图片 with no content of its own.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.os.Bundle;

import com.norlavo.tinyhouse.client.base.TitleBarActivity;

public class GKImageListActivity extends TitleBarActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("图片");
	}
}
