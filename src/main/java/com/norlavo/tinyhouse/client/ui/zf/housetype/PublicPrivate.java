/*
 * Shows one evaluation item of a house layout: an image, its level text and a body text, all
 * passed in the intent together with the title.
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

public class PublicPrivate extends TitleBarActivity {
	private String title;
	private String url;
	private String publicPrivatelevel;
	private String publicPrivatebody;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(this.getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
		title = getIntent().getStringExtra("title");
		url = (String) getIntent().getSerializableExtra("url");
		publicPrivatelevel = (String) getIntent().getSerializableExtra("publicPrivatelevel");
		publicPrivatebody = (String) getIntent().getSerializableExtra("publicPrivatebody");
		// Title and url are required. When either is missing, only an error toast appears and no
		// layout is set, so initView never runs.
		if (title == null || url == null) {
			EToast.showError(this);
		} else {
			setTitle(title);
			setContentView(R.layout.hxjg_publicprivate);
			initView();
		}
	}
	  
	private void initView() {
		ImageView img = (ImageView) findViewById(R.id.image);
		// PictureUtil turns the url into a thumbnail address before the image is loaded.
		ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(url, this), img,0, 0, 0, Bitmap.Config.ARGB_8888);
		
		TextView levle = (TextView) findViewById(R.id.level);
		levle.setText(publicPrivatelevel);
		
		TextView body = (TextView) findViewById(R.id.textBody);
		body.setText(publicPrivatebody);
		
	}
}
