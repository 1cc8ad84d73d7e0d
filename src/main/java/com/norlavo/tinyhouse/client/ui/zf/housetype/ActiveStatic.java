/*
 * Activity that shows one image with a level line and a body text, all taken from Intent extras.
 * onCreate styles the title bar and reads the extras. It inflates the layout only when both title
 * and url are present; otherwise it calls EToast.showError and sets no content view. initView has
 * to run after setContentView, because findViewById returns null before a layout exists.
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

public class ActiveStatic extends TitleBarActivity {
	
	private String title;
	private String url;
	private String activeStaticlevel;
	private String activeStaticbody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
	    titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
	    titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
        title = getIntent().getStringExtra("title");
        // These three extras are read as Serializable and cast to String, so a value of any other
        // type throws ClassCastException here.
        url = (String) getIntent().getSerializableExtra("url");
        activeStaticlevel = (String)getIntent().getSerializableExtra("activeStaticlevel");
        activeStaticbody = (String) getIntent().getSerializableExtra("activeStaticbody");
        if(title == null || url == null ){
        	EToast.showError(this);
        }else {
        	this.setTitle(title);
        	setContentView(R.layout.hxjg_activestatic);
        	initView();
		}
	}
	
	private void initView(){
		ImageView img = (ImageView) findViewById(R.id.image);
		// PictureUtil first turns url into a thumbnail address; the three zeros and ARGB_8888 are
		// passed straight to the image loader.
		ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(url,this), img,
				0, 0, 0,Bitmap.Config.ARGB_8888);
		TextView levle = (TextView)findViewById(R.id.level);
		levle.setText(activeStaticlevel);
		TextView body = (TextView)findViewById(R.id.textBody);
		body.setText(activeStaticbody);
	}


	
}
