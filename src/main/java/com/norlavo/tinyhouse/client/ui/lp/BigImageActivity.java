/*
 * Shows a swipeable gallery of the large versions of the pictures passed in the launching intent,
 * opening at a chosen index. onCreate reads the title, picture list and start index, builds one
 * zoomable PhotoView per picture up front and asks ImageLoaderImpl to fill it from its big URL.
 * The finished views go to MyAdapter, which only adds and removes those same views. If the title
 * or list is missing, an error toast appears and no layout is set.
 */
package com.norlavo.tinyhouse.client.ui.lp;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class BigImageActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener{

	private String title ;
	private ArrayList<PIC> urlList;
	private int i=0;
	private ViewPager mViewPager;
	private ArrayList<ImageView> imageViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		title = getIntent().getStringExtra("title");
		// Unchecked cast: the "urllist" extra must be an ArrayList of PIC.
		urlList = (ArrayList<PIC>) getIntent().getSerializableExtra("urllist");
		i = getIntent().getIntExtra("i", 0);
		// On this branch mViewPager and imageViews stay null.
		if(title==null||urlList==null){
			EToast.showError(this);
		}else{
			setTitle(title);
			setContentView(R.layout.bigimagelist);
			mViewPager = (ViewPager) findViewById(R.id.bigimg_viewpager);
			imageViews = new ArrayList<ImageView>();
			
			// This loop's i shadows the field, so the start index read above is not changed.
			for(int i=0;i<urlList.size();i++){
				PhotoView imageView = new PhotoView(this);
				ImageLoaderImpl.getInstance().displayImage(urlList.get(i).getBigUrl(), imageView, ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable, Bitmap.Config.ARGB_8888);
				imageViews.add(imageView);
			}
			
			mViewPager.setAdapter(new MyAdapter());
			mViewPager.setOnPageChangeListener(this);  
			// the field i: index of the image to show first
			mViewPager.setCurrentItem(i);
		}
	}
	

	public class MyAdapter extends PagerAdapter{  
		  
	  
		@Override  
		public int getCount() {  
			return imageViews.size();  
		}  
		  
		@Override  
		public boolean isViewFromObject(View view, Object object) {  
			// Identity test works because instantiateItem returns the view itself.
			return view == object;  
		}  
	  
	  
		@Override  
		public Object instantiateItem(ViewGroup container, int position) {  
			container.addView(imageViews.get(position));  
			return imageViews.get(position);  
		}  
	  
	  
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {  
			// The view is only detached; it stays in imageViews for reuse when the page returns.
			container.removeView((View)object);  
		}  
	  
	  
	} 



	/**
	 * Required by OnPageChangeListener; all three callbacks are empty.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}



	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}



	@Override
	public void onPageSelected(int position) {

		
	}  

}
