/*
 * Full-screen viewer for the images of one HouseLayout passed in the intent as a Serializable
 * extra under "houseLayout". onCreate sets the layout, and initHouseLayoutView then collects up to
 * eight image URLs from the layout in a fixed order. It hands them to a ViewPager through
 * SimpleImageAdapter and shows an "n/total" counter that onPageSelected keeps current. The
 * layout's type tabs, image name and "all" button are hidden because this screen needs none of
 * them. size is shared between setup and the page callback.
 */
package com.norlavo.tinyhouse.client.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.ArrayList;

/**
 * 户型图大图展示Activity
 *
 */
public class HouseLayoutImageActivity extends TitleBarActivity implements
		OnPageChangeListener {
	private ViewPager viewPager;
	private ArrayList<String> imageUrlList;
	private TextView image_name;
	private TextView imageCount;
	private int size;
	private HouseLayout houseLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBack();
		setContentView(R.layout.image_show);
		// A missing extra leaves the screen with its layout but no pager, adapter or counter set
		// up.
		houseLayout = (HouseLayout) getIntent().getSerializableExtra("houseLayout");
		if(houseLayout!=null){
			initHouseLayoutView();
		}
	}

	private void initHouseLayoutView(){
		setTitle(houseLayout.getHouseLayoutName() + "  " + houseLayout.getEstateName());
		imageUrlList = new ArrayList<String>();
		// Each image field is added only when it is non-null and non-empty, and as one entry
		// exactly as returned. The order of these checks is the page order, so a layout with only
		// a distribution image and a flow image gives two pages, in that order.
		if(houseLayout.getHouseLayoutDistributionImg()!=null&&houseLayout.getHouseLayoutDistributionImg().length()!=0){
			imageUrlList.add(houseLayout.getHouseLayoutDistributionImg());
		}
		if(houseLayout.getHouseLayoutImgs()!=null&&houseLayout.getHouseLayoutImgs().length()!=0){
			imageUrlList.add(houseLayout.getHouseLayoutImgs());
		}
		if(houseLayout.getHouseLayoutProjectImg()!=null&&houseLayout.getHouseLayoutProjectImg().length()!=0){
			imageUrlList.add(houseLayout.getHouseLayoutProjectImg());
		}
		if(houseLayout.getActiveStaticImgs()!=null&&houseLayout.getActiveStaticImgs().length()!=0){
			imageUrlList.add(houseLayout.getActiveStaticImgs());
		}
		if(houseLayout.getPublicPrivateImgs()!=null&&houseLayout.getPublicPrivateImgs().length()!=0){
			imageUrlList.add(houseLayout.getPublicPrivateImgs());
		}
		if(houseLayout.getTransparentImgs()!=null&&houseLayout.getTransparentImgs().length()!=0){
			imageUrlList.add(houseLayout.getTransparentImgs());
		}
		if(houseLayout.getFlowImgs()!=null&&houseLayout.getFlowImgs().length()!=0){
			imageUrlList.add(houseLayout.getFlowImgs());
		}
		if(houseLayout.getWetDryImgs()!=null&&houseLayout.getWetDryImgs().length()!=0){
			imageUrlList.add(houseLayout.getWetDryImgs());
		}
		
		viewPager = (ViewPager) findViewById(R.id.image_view_pager);
		viewPager.setAdapter(new SimpleImageAdapter(this.getSupportFragmentManager(), imageUrlList));
		viewPager.setOnPageChangeListener(this);

		RadioGroup img_type_name = (RadioGroup) findViewById(R.id.img_type_name);
		img_type_name.setVisibility(View.GONE);

		image_name = (TextView) findViewById(R.id.image_name);
		image_name.setVisibility(View.GONE);
		imageCount = (TextView) findViewById(R.id.image_count);
		// size is kept in a field because onPageSelected needs the total; an empty list hides the
		// counter instead of showing "1/0".
		size = imageUrlList.size();
		if(size!=0){
			imageCount.setText("1/" + size);
		}else{
			imageCount.setVisibility(View.GONE);
		}
		
		ImageView image_all = (ImageView) findViewById(R.id.image_all);
		image_all.setVisibility(View.GONE);
	}
	
	@Override
	public void onPageSelected(int position) {
		// ViewPager positions start at zero, so selecting position 2 out of 5 pages shows "3/5".
		imageCount.setText(position + 1 + "/" + size);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
