/*
 * Shows a detail screen with a thumbnail and two text fields, all passed in as extras on the
 * launching intent. If either the title or url extra is missing, the screen shows an error toast
 * and no content view is ever set.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;

/**
 * 透气
 */
public class Transparent extends TitleBarActivity {

	private String title;
	private String url;
	private String transparentlevel;
	private String transparentbody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		title = getIntent().getStringExtra("title");
		// These extras are read with getSerializableExtra and cast, so an extra that is not a
		// String throws ClassCastException here.
		url = (String) getIntent().getSerializableExtra("url");
		transparentlevel = (String) getIntent().getSerializableExtra("transparentlevel");
		transparentbody = (String) getIntent().getSerializableExtra("transparentbody");
		// Only title and url are checked; the level and body texts may be null and are passed to
		// setText as they are.
		if (title != null && url != null) {
			setTitle(title);
			setContentView(R.layout.hxjg_transparent);
			// This must run after setContentView, since findViewById finds nothing until the
			// layout is inflated.
			initView();
		} else {
			EToast.showError(this);
		}
	}

	private void initView() {
		ImageView img = (ImageView)findViewById(R.id.image);
		ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(url, this), img , 0, 0, 0, Bitmap.Config.ARGB_8888);
		TextView levle = (TextView)findViewById(R.id.level);
		levle.setText(transparentlevel);
		TextView body = (TextView)findViewById(R.id.textBody);
		body.setText(transparentbody);
	}
}
