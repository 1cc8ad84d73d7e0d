/*
 * Resolves image paths and hands them to AsyncImageLoader through a lazily created singleton. An
 * empty URL shows the placeholder at once and starts no load. A URL starting with "http" is used
 * as is; anything else is appended to Constants.HTTPIMAGE.url. The overloads differ only in which
 * drawables are used, an optional Bitmap.Config, and a cache flag.
 */
package com.norlavo.tinyhouse.client.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.valvalio.mobile.eve.util.AsyncImageLoader;
import com.norlavo.tinyhouse.R;

public class ImageLoaderImpl {
	private static ImageLoaderImpl imageLoader;
	/**
	 * This is a public mutable static, so reassigning it changes the placeholder, empty-URL and
	 * failure images for every later call to the overloads that use it.
	 */
	public static int defalutDrawable = R.drawable.defaultimage;

	public static ImageLoaderImpl getInstance() {
		
		if (imageLoader == null) {
			imageLoader = new ImageLoaderImpl();
		}
		return imageLoader;
	}

	public void displayImage(String url, ImageView imageView, int defautIcon, int urlIsNull, int loadFailed) {

		if (TextUtils.isEmpty(url)) {
			// An empty URL shows defautIcon here; urlIsNull is only passed on to the loader.
			imageView.setImageResource(defautIcon);
		} else {
			String reUrl = null;
			// Any "http" prefix passes, including https. A path such as "/a.jpg" is appended to
			// the base URL.
			if (url.startsWith("http")) {
				reUrl = url;
			} else {

				reUrl = Constants.HTTPIMAGE.url + url;
			}
			AsyncImageLoader.displayImage(reUrl, imageView, defautIcon, urlIsNull, loadFailed);
		}

	}
	
	
	public void displayImage(String url, ImageView imageView, int defautIcon, int urlIsNull, int loadFailed,Bitmap.Config config) {

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defautIcon);
		} else {
			String reUrl = null;
			if (url.startsWith("http")) {
				reUrl = url;
			} else {

				reUrl = Constants.HTTPIMAGE.url + url;
			}
			
			// A null config uses the loader overload without a config, keeping that overload's
			// default decoding.
			if(config == null){
			     AsyncImageLoader.displayImage(reUrl, imageView, defautIcon, urlIsNull, loadFailed);
			}else{
				 AsyncImageLoader.displayImage(reUrl, imageView, defautIcon, urlIsNull, loadFailed, config);
			}
		}

	}

	public void displayImage(String url, ImageView imageView) {

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defalutDrawable);
		} else {
			String reUrl = null;
			if (url.startsWith("http")) {
				reUrl = url;
			} else {

				reUrl = Constants.HTTPIMAGE.url + url;
			}
			// One drawable is used for the default, empty-URL and failed states.
			AsyncImageLoader.displayImage(reUrl, imageView, defalutDrawable, defalutDrawable, defalutDrawable);
		}

	}
	
	
	public void displayImage(String url, ImageView imageView,Bitmap.Config config) {

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defalutDrawable);
		} else {
			String reUrl = null;
			if (url.startsWith("http")) {
				reUrl = url;
			} else {

				reUrl = Constants.HTTPIMAGE.url + url;
			}
			AsyncImageLoader.displayImage(reUrl, imageView, defalutDrawable, defalutDrawable, defalutDrawable ,config);
		}

	}
	
	
	public void displayImage(String url, ImageView imageView, boolean iscache, int defautIcon, int urlIsNull, int loadFailed) {

		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defautIcon);
		} else {
			String reUrl = null;
			if (url.startsWith("http")) {
				reUrl = url;
			} else {

				reUrl = Constants.HTTPIMAGE.url + url;
			}
			// iscache is passed to the loader unchanged, which decides whether the image is
			// cached.
			AsyncImageLoader.displayImage(reUrl, imageView, iscache, defautIcon, urlIsNull, loadFailed);
		}

	}

}
