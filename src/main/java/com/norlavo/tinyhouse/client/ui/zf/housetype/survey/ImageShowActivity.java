/*
 * Full-screen pager of images with an "n/total" counter; tapping an image closes the screen. The
 * caller passes a list of URLs and an optional start index through intent extras. A state-saving
 * fragment adapter creates one fragment per URL, and each fragment loads its image into a zoomable
 * view. The view's zoom state is refreshed once loading completes.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.survey;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	public static final String KEY_IMAGE_URL_LIST = "image_url_list";
	public static final String KEY_SELECT = "select";

	private int size;
	private TextView imageCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A window feature must be requested before setContentView, so this call has to come
		// first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housetype_image_show);
		
		List<String> imageUrlList = getIntent().getStringArrayListExtra(KEY_IMAGE_URL_LIST);
		// The list size is cached, so the page-change handler can build "pos/size" without
		// reaching the adapter.
		size = imageUrlList.size();
		ViewPager pager = (ViewPager) findViewById(R.id.image_view_pager);
		pager.setAdapter(new SimpleImageAdapter(getSupportFragmentManager(), imageUrlList));
		pager.setOnPageChangeListener(this);
		imageCount = (TextView) findViewById(R.id.image_count);
		imageCount.setText("1"+ "/" + size);
		
		// The pager listener and the counter are set up before this jump, so onPageSelected can
		// update the counter; for example select 2 shows "3/size".
		int selet = getIntent().getIntExtra(KEY_SELECT, 0);
		if(selet != 0)
			pager.setCurrentItem(selet);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		imageCount.setText((pos +1)+ "/" + size);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	public static class SimpleImageAdapter extends FragmentStatePagerAdapter{
		
		private List<String> imageUrlList;
		public SimpleImageAdapter(FragmentManager fm, List<String> imageUrlList) {
			super(fm);
			this.imageUrlList = imageUrlList;
		}

		@Override
		public Fragment getItem(int position) {
			Bundle data = new Bundle();
			// Each page fragment carries only its URL in arguments, so the state adapter can
			// rebuild it after it is destroyed.
			data.putString("image", imageUrlList.get(position));
			SimpleImageShowFragment fragment = new SimpleImageShowFragment();
			fragment.setArguments(data);
			return fragment;
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager.
			return imageUrlList == null ? 0 : imageUrlList.size();
		}
		
		public static class SimpleImageShowFragment extends Fragment{
			
			private ImageLoaderUtil imageLoader;
			private ImageView imageView;
			private PhotoViewAttacher mAttacher;
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				imageLoader = new ImageLoaderUtil(getActivity(), 0, null);
				imageLoader.setOnLoadListtener(new ImageLoaderUtil.OnImageLoadingListener() {
					
					@Override
					public void onLoadingStarted() {
						
					}
					
					@Override
					public void onLoadingFailed(FailReason failReason) {
						
					}
					
					@Override
					public void onLoadingComplete(ImageView loadedView, Bitmap loadedImage) {
						// Recomputes the zoom state for the newly loaded bitmap; mAttacher exists
						// by then, since loading starts only in onActivityCreated.
						mAttacher.update();
					}
					
					@Override
					public void onLoadingCancelled() {
						
					}
				});
			}
			
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				imageView = new ImageView(getActivity());
				// Wraps the plain ImageView with pinch-zoom support, and a tap anywhere closes the
				// whole viewer.
				mAttacher = new PhotoViewAttacher(imageView);
				mAttacher.setOnViewTapListener(new  PhotoViewAttacher.OnViewTapListener() {
					
					@Override
					public void onViewTap(View view, float x, float y) {
						getActivity().finish();
					}
				});
				return imageView;
			}
			
			@Override
			public void onActivityCreated(Bundle savedInstanceState) {
				super.onActivityCreated(savedInstanceState);
				// The load starts here, after onCreateView, so the target view and the attacher
				// exist before the completion callback runs.
				imageLoader.displayImage(getArguments().getString("image"), imageView);
			}
		}
	}
}
