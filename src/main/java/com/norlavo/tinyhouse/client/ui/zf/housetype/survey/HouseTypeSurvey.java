/*
 * Fills the summary panel for one house layout: room count, area, gain rate, orientation, a
 * swipeable gallery of layout images and an optional distribution image. newInstance puts the
 * estate and the layout into the arguments; onCreate reads them back before onCreateView calls
 * initView. initView fills the texts, builds one page view per comma-separated image path, and
 * tags the distribution image with its URL. onClick sends taps to the estate page, the mortgage
 * page, a local help page or the full-screen image viewer.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.survey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.WebActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.widget.MessageImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型综述
 */
public class HouseTypeSurvey extends BaseFragment implements View.OnClickListener{
	
	private HouseLayout houseType;
	private Estate estate;
	
	private ViewPager viewPager;//户型图
	
	private TextView lp_gk_pic_num;//户型图指示
	
	private ImageView fenbu_img;//户型分布图
	
	/**
	 * The arguments survive fragment recreation, which is why both objects travel through them and
	 * not through constructor fields.
	 */
	public static Fragment newInstance(Estate estate,HouseLayout houseType){
		Fragment fragment = new HouseTypeSurvey();
		Bundle args = new Bundle();
		args.putSerializable("houseType", houseType);
		args.putSerializable("estate", estate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		houseType = (HouseLayout) getArguments().getSerializable("houseType");
		estate = (Estate) getArguments().getSerializable("estate");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.housetype_survey, container, false);
		initView(content);
		return content;
	}
	
	private void initView(View result){
		
		viewPager = (ViewPager) result.findViewById(R.id.hs_viewPager);
		lp_gk_pic_num = (TextView) result.findViewById(R.id.lp_gk_pic_num);
		fenbu_img = (ImageView) result.findViewById(R.id.fenbu_img);
		fenbu_img.setOnClickListener(this);
		
		TextView hs_houseLayoutType = (TextView) result.findViewById(R.id.hs_houseLayoutType);//户型
		TextView hs_total_price = (TextView) result.findViewById(R.id.hs_total_price);//总价
		TextView hs_buildingArea = (TextView) result.findViewById(R.id.hs_buildingArea);//面积
		TextView hs_gainRate = (TextView) result.findViewById(R.id.hs_gainRate);//得房率
		TextView hs_orientationType = (TextView) result.findViewById(R.id.hs_orientationType);//朝向
		
		View hs_gainRate_icon = result.findViewById(R.id.hs_gainRate_icon);//得房率Icon
		hs_gainRate_icon.setOnClickListener(this);
		
		View hs_houseLayout = result.findViewById(R.id.hs_houseLayout_linear);//几房几厅
		hs_houseLayout.setOnClickListener(this);
		
		View hs_total_price_linear = result.findViewById(R.id.hs_total_price_linear);//按揭方式
		hs_total_price_linear.setOnClickListener(this);
		
		if(houseType != null){
			// A room count of zero shows the studio label instead of the formatted room string.
			Integer room = houseType.getRoom();
			if(room.intValue() != 0){
				hs_houseLayoutType.setText(getResources().getString(R.string.housetype_layouttype_string, houseType.getRoom()));
			}else{
				hs_houseLayoutType.setText("开间");
			}
			
			if(houseType.getBuildingArea() != null)
				hs_buildingArea.setText(getResources().getString(R.string.housetype_square_meter, houseType.getBuildingArea()));
			
			if(houseType.getGainRate() != null)
				hs_gainRate.setText(String.valueOf(houseType.getGainRate()+"%"));
			
			hs_orientationType.setText(OrientationTypeConstants.convertCodeToName(houseType.getOrientationType()));//朝向
			
			if(!TextUtils.isEmpty(houseType.getHouseLayoutImgs())){//图片
				List<View> mViews = new ArrayList<View>();
				// A value such as "a.jpg,b.jpg" gives two pages and the counter "1/2"; a lone ","
				// splits to an empty array, so the length check skips the gallery.
				String[] images = houseType.getHouseLayoutImgs().split(",");
				StringBuilder roomName = new StringBuilder();
				roomName.append(houseType.getHouseLayoutName());
				if(estate != null)
					roomName.append("\u3000").append(estate.getEstateName());//户型名称 ＋ 小区名称
				if(images != null && images.length > 0){
					ArrayList<PIC> mPics = new ArrayList<PIC>();
					lp_gk_pic_num.setText("1"+ "/" + images.length);//户型图总张数
					// The same mPics list is passed to every page view while the loop is still
					// adding entries to it.
					for(String image : images){
						mPics.add(new PIC(PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(image,getActivity()), image));
						View view = new MessageImageLayout(roomName.toString(), getActivity(), image, mPics,Bitmap.Config.ARGB_8888);
						mViews.add(view);
					}
					FocusPagerAdapter mAdapter = new  FocusPagerAdapter(mViews);//户型图内容适配
					viewPager.setAdapter(mAdapter);
				}
			}
			
			if(!TextUtils.isEmpty(houseType.getHouseLayoutDistributionImg())){//户型分布图
				/*如果户型分布图存在，那么该文字说明底下的该图标显示出来***/
				result.findViewById(R.id.fenbu_linear).setVisibility(View.VISIBLE);
				fenbu_img.setVisibility(View.VISIBLE);
				
				ImageLoaderUtil loader = new ImageLoaderUtil(getActivity(), 0, null);
				loader.displayImage(houseType.getHouseLayoutDistributionImg(), fenbu_img);
				
				ArrayList<String> fenbu = new ArrayList<String>();
				fenbu.add(houseType.getHouseLayoutDistributionImg());
				// The one-element URL list is stored on the view, where onClick reads it to pass
				// to ImageShowActivity.
				fenbu_img.setTag(R.id.fenbu, fenbu);
			}else{
				/*如果不存在那么隐藏***/
				result.findViewById(R.id.fenbu_linear).setVisibility(View.GONE);
				fenbu_img.setVisibility(View.GONE);
			}
		}
		// Keeps the counter in step with the page, for example selecting position 2 of 5 shows
		// "3/5".
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				lp_gk_pic_num.setText((position+1)+ "/" + viewPager.getAdapter().getCount());//户型图总张数
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hs_houseLayout_linear://所属小区
			// The estate page opens only when an estate was passed in.
			if(estate != null){
				Intent intent = new Intent(getActivity(), LPActivity2.class);
				intent.putExtra("estateId", estate.getEstateId());
				startActivity(intent);
			}
			break;
		case R.id.hs_total_price_linear://按揭方式
			startActivity(new Intent(getActivity(), FDActivity.class));
			break;
		case R.id.hs_gainRate_icon://得房率
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("title", "得房率");
			intent.putExtra("url", "file:///android_asset/html/dfl.html");
			startActivity(intent);
			break;
		// Reads the URL list tagged in initView; the tag is set only when the distribution image
		// exists, and that is also the only case where the image is visible.
		case R.id.fenbu_img://户型分布图
			Intent i = new Intent(getActivity(), ImageShowActivity.class);
			i.putStringArrayListExtra("image_url_list", (ArrayList<String>) v.getTag(R.id.fenbu));
			startActivity(i);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 户型图内容适配
	 */
	public class FocusPagerAdapter extends PagerAdapter{
		
		/**
		 * Holds page views built in advance; the adapter never creates or recycles views.
		 */
		private List<View> views;
		
		public FocusPagerAdapter(List<View> views){
			this.views = views;
		}

		@Override
		public int getCount() {
			
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			
			// Each page's key object is its view, so identity comparison is enough.
			return view == object;
		}

		@Override
		public  Object instantiateItem(ViewGroup container, int position) {          
                       // Attaches the prebuilt view for this position and returns the view itself
                       // as the page key.
                       final View view = views.get(position);      
                         container.addView(view);       
                               return view;      
                       }        
			 public  void destroyItem(ViewGroup container, int position, Object object) {          
                        // Detaches the view on destroy but keeps it in the list, so it can be
                        // added again later.
                        container.removeView((View) object);      
                        }  

	}
}
