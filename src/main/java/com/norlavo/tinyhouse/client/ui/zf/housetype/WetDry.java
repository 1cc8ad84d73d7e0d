/*
 * Shows a detail screen with a thumbnail and two text fields taken from the launching intent's
 * extras. When the title or url extra is missing, it shows an error toast instead and never
 * inflates a layout.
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
 * 干燥
 */
public class WetDry extends TitleBarActivity {
	
	private String title;
	private String url;
	private String wetDrylevel;
	private String wetDrybody;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		title = getIntent().getStringExtra("title");
		// The cast throws ClassCastException if an extra holds a non-String serializable value.
		url = (String) getIntent().getSerializableExtra("url");
		wetDrylevel = (String) getIntent().getSerializableExtra("wetDrylevel");
		wetDrybody = (String) getIntent().getSerializableExtra("wetDrybody");
		// The level and body extras are not checked, so a null value reaches setText unchanged.
		if (title != null && url != null) {
			setTitle(title);
			setContentView(R.layout.hxjg_wetdry);
			// Runs only after setContentView, because findViewById would not find the layout's
			// views before it is inflated.
			initView();
		} else {
			EToast.showError(this);
		}
	}
	private void initView() {
		ImageView img = (ImageView)this.findViewById(R.id.image);
		ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(url, this), img , 0, 0, 0, Bitmap.Config.ARGB_8888);
		TextView levle = (TextView)this.findViewById(R.id.level);
		levle.setText(wetDrylevel);
		TextView body = (TextView)findViewById(R.id.textBody);
		body.setText(wetDrybody);
	}

}
