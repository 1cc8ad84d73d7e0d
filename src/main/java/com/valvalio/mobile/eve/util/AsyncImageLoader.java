/*
 * Wraps the shared Universal Image Loader instance, setting it up with the default configuration
 * on first use. Each overload turns the placeholder resources into display options and hands the
 * URL and view to the loader.
 */
package com.valvalio.mobile.eve.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvalio.mobile.eve.EveApplication;

/**
 * Loads an image from a URL into an ImageView in the background. loadingRes shows while it
 * loads, emptyUrlRes when the URL is empty, failRes when loading fails.
 */
public class AsyncImageLoader {

	private static ImageLoader getLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		// init runs only once; later calls reuse the configured singleton.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(EveApplication.mContext));
		}
		return loader;
	}

	private static DisplayImageOptions.Builder options(boolean cache, int loadingRes,
			int emptyUrlRes, int failRes) {
		// The cache flag switches the memory cache and the disk cache on or off together.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyUrlRes)
				.showImageOnFail(failRes)
				.cacheInMemory(cache)
				.cacheOnDisk(cache);
	}

	public static void displayImage(String url, ImageView imageView, int loadingRes,
			int emptyUrlRes, int failRes) {
		// This overload always caches.
		displayImage(url, imageView, true, loadingRes, emptyUrlRes, failRes);
	}

	public static void displayImage(String url, ImageView imageView, int loadingRes,
			int emptyUrlRes, int failRes, Bitmap.Config config) {
		// This overload always caches and also sets the bitmap decoding config.
		getLoader().displayImage(url, imageView,
				options(true, loadingRes, emptyUrlRes, failRes).bitmapConfig(config).build());
	}

	public static void displayImage(String url, ImageView imageView, boolean cache,
			int loadingRes, int emptyUrlRes, int failRes) {
		getLoader().displayImage(url, imageView,
				options(cache, loadingRes, emptyUrlRes, failRes).build());
	}
}
