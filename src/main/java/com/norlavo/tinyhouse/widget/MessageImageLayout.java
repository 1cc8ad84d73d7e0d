/*
 * ImageView that shows message pictures loaded through ImageLoaderImpl, with three arrangements
 * chosen by constructor. The single-image arrangement stretches one url to a fixed height. The
 * second shows a picture from a PIC list centred inside the view. The last centre-crops the
 * picture at a given list position. The list variants open BigImageActivity on tap with the title
 * and the whole list, and the last one also passes the position. Each constructor stores its
 * arguments before calling its init method, because those methods read the fields.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;

import java.util.ArrayList;

public class MessageImageLayout extends ImageView {
	
	private Context mContext;
	private String url;
	private ArrayList<PIC> urlList;
	private String title;
	/**
	 * This is the index into urlList of the picture shown; only the four-argument constructor sets
	 * it, and the others leave it at 0.
	 */
	private int i;
	//设置显示的大图默认的显示图片
	private int defalutDrawable;
	/**
	 * This is the layout height for the single-image case, and the first two constructors replace
	 * this WRAP_CONTENT default with their height argument.
	 */
	private int height=ViewGroup.LayoutParams.WRAP_CONTENT;

	//显示一张大图的类
	public MessageImageLayout(Context context, String url, int height, int defalutDrawable) {
		super(context);
		this.mContext = context;
		this.url = url;
		this.defalutDrawable = defalutDrawable;
		this.height = height;
		// Same as the next constructor, but with a null bitmap config.
		initViewUrl(null);
	}

	//显示一张大图的类
	public MessageImageLayout(Context context, String url, int height, int defalutDrawable, Bitmap.Config config) {
		super(context);
		this.mContext = context;
		this.url = url;
		this.defalutDrawable = defalutDrawable;
		this.height = height;
		initViewUrl(config);
	}
	
	public MessageImageLayout(String title, Context context, String url, ArrayList<PIC> urlList, Bitmap.Config config) {
		super(context);
		this.title = title;
		this.mContext = context;
		this.urlList = urlList;
		this.url = url;

		// i is still 0 here, so the first PIC of urlList is shown, and the list must hold at least
		// one entry.
		initViewOther(config);
	}
	
	public MessageImageLayout(String title, Context context, ArrayList<PIC> urlList, int i) {
		super(context);
		this.title = title;
		this.mContext = context;
		this.urlList = urlList;
		this.i = i;
		initView();
	}
	
	private void initViewUrl(Bitmap.Config config) {
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		this.setScaleType(ScaleType.FIT_XY);
		// The caller's drawable fills all three placeholder arguments, where the list variants use
		// ImageLoaderImpl.defalutDrawable.
		ImageLoaderImpl.getInstance().displayImage(url, this, 
				defalutDrawable, defalutDrawable, defalutDrawable, config);
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initViewOther(Bitmap.Config config) {
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setScaleType(ScaleType.CENTER_INSIDE);
		
		// A null config selects the overload without one, so null is never passed to the loader.
		if (config != null) {
			ImageLoaderImpl.getInstance().displayImage(urlList.get(i).getUrl(), this, 
					ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, config);
		} else {
			ImageLoaderImpl.getInstance().displayImage(urlList.get(i).getUrl(), this, 
					ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable);
		}
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The viewer opens only when url is non-empty and the list is non-null. url itself
				// is not sent, and no index is sent either, so the viewer gets no start position.
				if (!TextUtils.isEmpty(url) && urlList != null) {
					Intent intent = new Intent(mContext, BigImageActivity.class);
					intent.putExtra("title", title);
					// An ArrayList resolves to the Serializable overload of putExtra, so each PIC
					// must be serializable for the extra to be written.
					intent.putExtra("urllist", urlList);
					mContext.startActivity(intent);
				}
			}
		});
	}
	
	private void initView() {
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// CENTER_CROP fills the view and trims any overflow, unlike the CENTER_INSIDE variant.
		this.setScaleType(ScaleType.CENTER_CROP);

		// This reads urlList.get(i), so i must be a valid index into a non-null list when the view
		// is built.
		ImageLoaderImpl.getInstance().displayImage(urlList.get(i).getUrl(), this, 
				ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable);

		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (urlList.get(i) != null && !urlList.get(i).equals("")) {
					Intent intent = new Intent(mContext, BigImageActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("urllist", urlList);
					// Sending the index lets the full-screen viewer open at this picture.
					intent.putExtra("i", i);
					mContext.startActivity(intent);
				}
			}
		});
	}
	
}
