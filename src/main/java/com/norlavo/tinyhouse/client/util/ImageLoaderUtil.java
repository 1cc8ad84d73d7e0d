/*
 * Wraps the shared Universal Image Loader singleton: the constructor configures it once per
 * instance, and displayImage resolves a possibly relative URL and loads it into an ImageView with
 * stub_id as placeholder. Load events reach an optional OnImageLoadingListener, and on completion
 * an optional ImageCallBack receives the bitmap, preferring the memory-cached copy. getRoundCorner
 * is a separate static bitmap helper.
 */
package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvalio.mobile.eve.EveApplication;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * ImageLoader 包装类
 */
public class ImageLoaderUtil {

	/**
	 * Comes from ImageLoader.getInstance(), so every ImageLoaderUtil shares one loader and its
	 * caches.
	 */
	private ImageLoader imageLoader;

	private Context context;

	/**
	 * Read when each event fires, so setOnLoadListtener also affects loads already started.
	 */
	private OnImageLoadingListener listener;

	private ImageCallBack callBack;

	private static final String FOLDER_NAME = EveApplication.FOLDER_NAME;
	
	/**
	 * Drawable id shown while loading and when the URI is empty.
	 */
	private int stub_id;

	public interface ImageCallBack {
		void post(Bitmap bitmap);
	}
	public interface OnImageLoadingListener {
		void onLoadingStarted();

		void onLoadingCancelled();

		void onLoadingFailed(FailReason failReason);

		void onLoadingComplete(ImageView imageView, Bitmap loadedImage);
	}

	public ImageLoaderUtil(Context context,int stub_id,ImageCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		this.stub_id = stub_id;
		init();
	}

	/**
	 * Called on every constructor run, so each new instance passes its own configuration to the
	 * same shared loader.
	 */
	private void init() {
		// 缓存文件夹
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, FOLDER_NAME);

		// 初始化ImageLoader
		imageLoader = ImageLoader.getInstance();
		// Memory cache holds at most 2 * 1024 * 1024 = 2,097,152 bytes; the disc cache in cacheDir
		// has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(720, 1280) // max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1) // 线程优先级
				.denyCacheImageMultipleSizesInMemory() // 拒绝缓存多个图片
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation
				.discCache(new UnlimitedDiscCache(cacheDir)) // You can pass your own disc cache implementation
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()) // 将保存的时候的URI名称用HASHCODE加密
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default
				.build();
		imageLoader.init(config);
	}

	/**
	 * A url not starting with "http" is appended to a fixed base address, so "/a.jpg" becomes that
	 * base plus "/a.jpg"; url must not be null.
	 */
	public void displayImage(final String url,final ImageView imageView) {
		String reUrl;
		if (url.startsWith("http")) {
			reUrl = url;
		} else {
			reUrl = "http://www.imagehost.example/resource" + url;
		}
		final String imageUrl = reUrl;
		// Per-call options replace the simple defaults: cache in memory and on disc, and scale
		// exactly to the view's size.
		imageLoader.displayImage(reUrl, imageView, new DisplayImageOptions.Builder()
				.showStubImage(stub_id)
				.showImageForEmptyUri(stub_id)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.build(), new ImageLoadingListener() {

			public void onLoadingStarted(String s, View view) {
				if (listener != null) {
					listener.onLoadingStarted();
				}
			}

			public void onLoadingFailed(String s, View view, FailReason failReason) {
				if (listener != null) {
					listener.onLoadingFailed(failReason);
				}
			}

			// Passes the ImageView captured by displayImage, not the View argument.
			public void onLoadingComplete(String url, View view, Bitmap bitmap) {
				if (listener != null) {
					listener.onLoadingComplete(imageView, bitmap);
				}
				if(callBack != null){
					// Builds the key from the view's layout params. On a cache miss, get returns
					// null, so the loaded bitmap is posted instead.
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					ImageSize targetSize = new ImageSize(params.width, params.height);
					String memoryCacheKey = MemoryCacheUtils.generateKey(imageUrl, targetSize);
					Bitmap bmp = imageLoader.getMemoryCache().get(memoryCacheKey);
					callBack.post(bmp != null ? bmp : bitmap);
				}
			}

			public void onLoadingCancelled(String s, View view) {
				if (listener != null) {
					listener.onLoadingCancelled();
				}
			}
		});
	}

	/**
	 * 设置图片的圆角
	 */
	public static Bitmap getRoundCorner(Bitmap bitmap, int pixels) {
		// Works on a new ARGB_8888 bitmap of the same size so the corners can be transparent; the
		// input stays unchanged and pixels is the corner radius in both x and y.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Paint
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		// Canvas
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);

		// SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn; the grey
		// colour matters only for its full alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	
	// ImageLoadingListener
	public void setOnLoadListtener(OnImageLoadingListener l) {
		this.listener = l;
	}
}
