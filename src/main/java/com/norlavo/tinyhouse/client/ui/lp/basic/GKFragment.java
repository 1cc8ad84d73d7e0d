/*
 * Builds the overview page for one estate passed in through newInstance. When the estate argument
 * is present, onCreateView inflates a pull-to-refresh scroll view and fills it with a picture
 * pager and counter, price, labels, developer list, hotline, address, first coupon and a fixed map
 * with a name marker. It then requests the estate's house layouts. The response becomes one radio
 * tab per room group, and the selected tab refills the shared houses list shown in a horizontal
 * list. Taps on sections open other activities with the estate or its id, the hotline row dials
 * the first number, and the MapView is sent the fragment's lifecycle calls.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.mobile.eve.device.Phone;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.FocusPagerAdapter;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeDetailActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.DevelopCompany;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateCouponHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateImg;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Label;
import com.norlavo.tinyhouse.widget.HorizontalListView;
import com.norlavo.tinyhouse.widget.MessageImageLayout;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment is its own click, page, marker, map and item listener, so onClick tells its
 * registered views apart by view id.
 */
@SuppressLint("ValidFragment")
public class GKFragment extends BaseFragment implements OnClickListener,
		OnPageChangeListener, OnMarkerClickListener, OnMapClickListener,
		OnItemClickListener {
	private PullToRefreshScrollView scrollview;
	private ViewPager mViewPager;
	private TextView mLpGKJGTextView;
	private TextView mLpGKSFDTextView;
	private TextView mLpGKDDTextView;
	private TextView mLpGKDDDetailTextView;

	private ScrollListView mCompanyListView;

	private TextView mLpGKCALLTextView;
	private RelativeLayout mLpCallLayout;
	private RelativeLayout mLpGKHXLayout;
	private RadioGroup mLpGKHXTitleLayout;
	private HorizontalListView mLpGKHXListView;
	/**
	 * Pairs of thumbnail URL and original picture URL, rebuilt by initView. Its size is also the
	 * total shown in the page counter.
	 */
	private ArrayList<PIC> urlList = new ArrayList<PIC>();
	private ArrayList<View> focusViews;
	private RelativeLayout MlpGKOutterLayout;
	private TextView mLpImgNumTextView;
	/**
	 * Layouts of the selected room tab. This list is passed to mGKHXAdapter, the tab listener
	 * clears and refills it before notifying the adapter, and onItemClick indexes into it.
	 */
	private List<HouseLayout> houses = new ArrayList<HouseLayout>();
	private GKHXAdapter mGKHXAdapter;

	private MapView mapView;
	private AMap aMap;

	/**
	 * Taken from the fragment arguments. When it is null, onCreateView skips all setup, so the
	 * views and mapView stay unset.
	 */
	private Estate estate;
	private TextView mMapTextView;
	private RelativeLayout mapLayout;
	private RelativeLayout mLpGKDDLayout;
	private RelativeLayout mLpGKYHLayout;
	private TextView mLpGKYHTextView;
	private LinearLayout mLpGkLabelsLinearLayout;

	/**
	 * Stores the estate as a Serializable in the arguments bundle, so onCreateView can read it
	 * back through getArguments.
	 */
	public static GKFragment newInstance(Estate estate) {
		GKFragment gkFragment = new GKFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("estate", estate);
		gkFragment.setArguments(bundle);
		return gkFragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated pull-to-refresh scroll view is the fragment's root, and Mode.BOTH allows
		// pulling from both the top and the bottom.
		scrollview = (PullToRefreshScrollView) inflater.inflate(
				R.layout.lp_gk, container, false);
		scrollview.setMode(Mode.BOTH);
		scrollview
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});
		// Without an estate nothing is bound and mapView stays null, which is why the lifecycle
		// overrides check it before forwarding.
		estate = (Estate) getArguments().getSerializable("estate");
		if (estate != null) {
			initView(scrollview);
			mapView = (MapView) scrollview.findViewById(R.id.map);
			mapView.setOnClickListener(this);
			// The MapView gets onCreate with the saved state before initMap asks it for its map
			// object.
			mapView.onCreate(savedInstanceState);
			initMap();
		}
		return scrollview;
	}

	private void initMap() {
		// The map object is fetched from the view just created, since a recreated view brings a
		// new map.
		aMap = mapView.getMap();
		setUpMap();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Scroll and zoom are switched off so the map stays a fixed preview centred on the estate.
		// Taps go to onMapClick instead.
		aMap.getUiSettings().setScrollGesturesEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setZoomGesturesEnabled(false);
		LatLng p = new LatLng(estate.getEstateLatitude(),
				estate.getEstateLongitude());
		// The marker icon is a bitmap drawn from this TextView, so the estate name appears in
		// white 12sp text on the rectangle background. Unit 2 in setTextSize is scaled pixels.
		TextView textView = new TextView(getActivity());
		textView.setText(estate.getEstateName());
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(2, 12);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		aMap.addMarker(new MarkerOptions().position(p)
				.icon(BitmapDescriptorFactory.fromView(textView)).title(""));
		// Centres the camera on the marker at zoom level 15.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 15));
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);

	}

	private void initView(View view) {
		// Clearing first keeps urlList from growing twice as long when the view is created again
		// for the same fragment instance.
		urlList.clear();
		if (estate.getEstateImgs() != null && estate.getEstateImgs().getEstateImgList() != null) {
			for (EstateImg img : estate.getEstateImgs().getEstateImgList()) {
				// Each PIC holds the thumbnail URL built by PictureUtil together with the original
				// picture URL.
				urlList.add(new PIC(PictureUtil.getESTATE_OVERVIEW_THUMBNAIL(img.getPictrueUrl(), getActivity()), img.getPictrueUrl()));
			}
		}
		mViewPager = (ViewPager) view.findViewById(R.id.lp_gk_pic_viewpager);
		focusViews = new ArrayList<View>();
		// With no pictures the pager gets no adapter and mLpImgNumTextView is never looked up, so
		// onPageSelected has no pages to report.
		if (urlList.size() > 0) {
			for (int i = 0; i < urlList.size(); i++) {
				// Each page gets the full list plus its own index. For example, three pictures
				// give pages for indexes 0, 1 and 2.
				focusViews.add(new MessageImageLayout(estate.getEstateName(),
						this.getActivity(), urlList, i));
			}
			mViewPager.setAdapter(new FocusPagerAdapter(focusViews));
			mLpImgNumTextView = (TextView) view
					.findViewById(R.id.lp_gk_pic_num);
			// The counter starts on the first page, for example "1/3" for three pictures, and
			// onPageSelected updates it afterwards.
			mLpImgNumTextView.setText("1/" + urlList.size());
			mViewPager.setOnPageChangeListener(this);
		}
		mLpGKJGTextView = (TextView) view.findViewById(R.id.lp_gk_jg);
		mLpGKSFDTextView = (TextView) view.findViewById(R.id.lp_gk_sfd);
		mLpGKSFDTextView.setOnClickListener(this);
		mLpGKDDTextView = (TextView) view.findViewById(R.id.lp_gk_dd);
		mLpGKDDDetailTextView = (TextView) view
				.findViewById(R.id.lp_gk_dd_detail);
		mLpGKDDLayout = (RelativeLayout) view.findViewById(R.id.lp_dd_layout);
		mLpGKDDLayout.setOnClickListener(this);
		mLpGkLabelsLinearLayout = (LinearLayout) view
				.findViewById(R.id.lp_gk_labels);
		// initLabels adds its TextView to mLpGkLabelsLinearLayout, so it must follow that lookup.
		initLabels();
		mCompanyListView = (ScrollListView) view
				.findViewById(R.id.lp_gk_companyname_list);
		mLpGKCALLTextView = (TextView) view.findViewById(R.id.lp_gk_call_value);
		mLpGKCALLTextView.setOnClickListener(this);
		mLpCallLayout = (RelativeLayout) view.findViewById(R.id.gk_call_layout);
		mLpCallLayout.setOnClickListener(this);
		// 户型
		mLpGKHXLayout = (RelativeLayout) view.findViewById(R.id.lp_gk_hx_layout);
		mLpGKHXLayout.setOnClickListener(this);
		mLpGKHXTitleLayout = (RadioGroup) view.findViewById(R.id.lp_gk_hx_title);
		mLpGKHXListView = (HorizontalListView) view.findViewById(R.id.horizontallistview);

		// The adapter is created over the empty houses list before initHouseLayout starts its
		// request, so the tab listener later only has to refill the list and notify.
		mGKHXAdapter = new GKHXAdapter(getActivity(), houses);
		mLpGKHXListView.setAdapter(mGKHXAdapter);
		mLpGKHXListView.setOnItemClickListener(this);

		MlpGKOutterLayout = (RelativeLayout) view
				.findViewById(R.id.lp_gk_outter_layout);
		MlpGKOutterLayout.setOnClickListener(this);
		mMapTextView = (TextView) view.findViewById(R.id.lp_wz_value);
		mapLayout = (RelativeLayout) view.findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);

		mLpGKYHTextView = (TextView) view.findViewById(R.id.lp_gk_yh);
		mLpGKYHLayout = (RelativeLayout) view.findViewById(R.id.lp_yh_layout);
		mLpGKYHLayout.setOnClickListener(this);

		// initEstate writes into the views looked up above, so it must run after them.
		initEstate();
		initHouseLayout();
	}

	private void initHouseLayoutView(final List<_HouseLayoutList> _houseLayoutList) {
		// Tabs and layouts are cleared first so that a repeated call does not keep old tabs next
		// to new ones.
		mLpGKHXTitleLayout.removeAllViews();
		houses.clear();
		mGKHXAdapter.notifyDataSetChanged();

		// Groups are sorted by _HouseLayoutList's own ordering before the tabs are numbered, so a
		// tab's number matches the group's place in the sorted list.
		Collections.sort(_houseLayoutList);

		for (int i = 0; i < _houseLayoutList.size(); i++) {
			RadioButton title = new RadioButton(getActivity());
			// The label is the room name from RoomConstants plus the group's layout count. For
			// example, a group with 4 layouts ends in "(4)".
			title.setText(RoomConstants.convertCodeToName(_houseLayoutList.get(i).room) + "("
					+ _houseLayoutList.get(i).houseLayoutList.size() + ")");
			title.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The tab id is its index, which lets the listener map checkedId back to a group. For
			// example, the second tab has id 1 and shows _houseLayoutList.get(1).
			title.setId(i);

			ColorStateList csl = getResources().getColorStateList(R.color.radiobutton_textcolor);
			title.setTextColor(csl);
			title.setTextSize(13);
			title.setGravity(Gravity.CENTER);
			title.setBackgroundResource(R.drawable.bd_radio_selector);
			// setPadding takes pixels, so these values do not scale with screen density.
			title.setPadding(30, 20, 15, 20);
			mLpGKHXTitleLayout.addView(title);
		}

		mLpGKHXTitleLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				houses.clear();
				// The size check covers a checkedId with no matching group, such as check(0) on an
				// empty list, and leaves houses empty in that case.
				if (_houseLayoutList.size() > checkedId) {
					houses.addAll(_houseLayoutList.get(checkedId).houseLayoutList);
				}

				mGKHXAdapter.notifyDataSetChanged();
			}
		});

		// The listener is registered before tab 0 is checked, so this call fills houses with the
		// first group's layouts.
		mLpGKHXTitleLayout.check(0);
	}

	/**
	 * 楼盘户型列表查询
	 */
	private void initHouseLayout() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// The result can arrive after the fragment has left its activity, and returning
				// early then skips toasts and view updates that need that activity.
				if (!GKFragment.this.isAdded()) {
					return;
				}
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							// A null parse result is shown as an error. An empty list still goes
							// on and simply builds no tabs.
							List<_HouseLayoutList> _houseLayoutList = json.dataToObjectList(_HouseLayoutList.class);
							if (_houseLayoutList == null) {
								EToast.showError(getActivity());
							} else {
								initHouseLayoutView(_houseLayoutList);
							}
						} else {
							EToast.show(getActivity(), json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().estateHouseLayout(estate.getEstateId());
			}
		}.execute();
	}

	private void initEstate() {
		// The '²' is added to the unit so the price reads per square metre. For example, a price
		// of 12000 and a total of 300 show "12000元/m²  300".
		char sysmbol = '²';
		if (estate.getEstatePrice() == null) {
			mLpGKJGTextView.setText("暂无报价  " + "暂无报价");
		} else {
			mLpGKJGTextView.setText(estate.getEstatePrice() + "元/m"
					+ sysmbol + "  " + estate.getTotalPrice());
		}
		List<Label> labels = estate.getRegionLabelList();
		String labelStr = "";

		// Each region label gets two leading spaces, so labels A and B give "  A  B".
		for (Label label : labels) {
			labelStr += "  " + label.getLabelName();
		}
		mLpGKDDTextView.setText(labelStr);

		mCompanyListView.setAdapter(new SimpleTextAdapter(getActivity(), estate.getDevelopCompanyList()));

		ScrollListView.setListViewHeightBasedOnChildren(mCompanyListView);

		// The raw hotline is shown first. If it has any text, each "/" is replaced by two spaces,
		// so "111/222" shows as "111  222".
		mLpGKCALLTextView.setText(estate.getSalesHotLine());
		if (estate.getSalesHotLine() != null
				&& estate.getSalesHotLine().length() > 0) {
			if(estate.getSalesHotLine().contains("/")){
				mLpGKCALLTextView.setText(estate.getSalesHotLine().replace("/",
				"  "));
			}else{
				mLpGKCALLTextView.setText(estate.getSalesHotLine());
			}
		}
		mMapTextView.setText(estate.getEstateAddress());
		// Only the first coupon's description is shown. With no coupons, the row shows the
		// no-offer text.
		if (estate.getEstateCouponHistoryList() != null && estate.getEstateCouponHistoryList().size() > 0) {
			mLpGKYHTextView.setText(estate.getEstateCouponHistoryList().get(0).getCouponDesc());
		} else {
			mLpGKYHTextView.setText("暂无优惠");
		}

	}

	/**
	 * Puts all labels into one single-line TextView, each followed by two spaces, and cuts the
	 * text with an ellipsis at the end when it is too wide.
	 */
	private void initLabels() {
		List<Label> labels = estate.getLabelList();
		TextView text = new TextView(getActivity());

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(p);

		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		text.setTextSize(13);
		text.setSingleLine(true);
		text.setEllipsize(TextUtils.TruncateAt.END);
		mLpGkLabelsLinearLayout.addView(text);
		String lab = "";
		for (int i = 0; i < labels.size(); i++) {
			lab += labels.get(i).getLabelName()
					+ "  ";
			// The text is set on every pass, so after the loop it holds every label. With no
			// labels it stays empty.
			text.setText(lab);
		}

	}

	@Override
	public void onClick(View v) {
		// Several ids share a branch. The map layout, the outer layout and the map view all open
		// LPOutterActivity with the estate id, as the address row does below.
		switch (v.getId()) {
		case R.id.map_layout:
		case R.id.lp_gk_outter_layout:
		case R.id.map:
			Intent intent = new Intent(getActivity(),
					LPOutterActivity.class);
			intent.putExtra("estateId", estate.getEstateId());
			startActivity(intent);
			break;
		case R.id.lp_gk_pic_viewpager:
			// 跳转到图片列表的页面
			Intent intent2 = new Intent(getActivity(),
					GKImageListActivity.class);
			startActivity(intent2);
			break;
		case R.id.lp_gk_sfd:
			startActivity(new Intent(getActivity(),FDActivity.class));
			break;
		case R.id.lp_dd_layout:
			Intent intent3 = new Intent(getActivity(),
					LPOutterActivity.class);
			intent3.putExtra("estateId", estate.getEstateId());
			startActivity(intent3);
			break;
		case R.id.lp_yh_layout:
			Intent intentyh = new Intent(getActivity(),
					BJActivity.class);
			// BJActivity reads this int and treats a missing value (-1) as an error.
			intentyh.putExtra("estateId", estate.getEstateId());
			startActivity(intentyh);
			break;
		case R.id.gk_call_layout:
		case R.id.lp_gk_call_value:
			// 调用拨号功能 拨打电话
			Phone p = new Phone(getActivity());
			// With an absent or empty hotline, the tap does nothing.
			if (estate.getSalesHotLine() != null&& estate.getSalesHotLine().length() > 0) {
				if(estate.getSalesHotLine().contains("/")){
					if(estate.getSalesHotLine().split("/")[0].contains("转")){
						p.call(estate.getSalesHotLine().split("/")[0].split("转")[0]);
					}else{
						p.call(estate.getSalesHotLine().split("/")[0]);
					}
				}else{
					if(estate.getSalesHotLine().contains("转")){
						p.call(estate.getSalesHotLine().split("转")[0]);
					}else{
						p.call(estate.getSalesHotLine());
					}
				}
			}
			break;
		case R.id.lp_gk_hx_layout:
			Intent houseTypeTntent = new Intent(getActivity(), HouseTypeActivity.class);
			// The whole estate is passed, not just its id, so HouseTypeActivity receives it
			// without another lookup.
			houseTypeTntent.putExtra("estate", estate);
			startActivity(houseTypeTntent);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page positions start at 0, so the counter adds 1. Selecting position 2 of 5 pictures
		// shows "3/5".
		mLpImgNumTextView.setText((1 + arg0) + "/" + urlList.size());

	}

	/**
	 * The MapView needs the fragment's resume, pause, save and destroy calls forwarded. The null
	 * checks cover a fragment created without an estate, where mapView was never set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		// Returning false leaves the marker tap unconsumed, so the map's own default marker
		// handling still runs.
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		Intent mapIntent = new Intent(getActivity(),
				LPOutterActivity.class);
		mapIntent.putExtra("estateId", estate.getEstateId());
		startActivity(mapIntent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent houseIntent = new Intent(getActivity(), HouseTypeDetailActivity.class);
		// position indexes the selected tab's layouts, because houses holds only that one group.
		houseIntent.putExtra("houseLayout", houses.get(position));
		houseIntent.putExtra("estate", estate);
		houseIntent.putExtra("tag", 1);
		startActivity(houseIntent);
	}

	/**
	 * 简单的文本ListView
	 */
	public class SimpleTextAdapter extends BaseAdapter {

		private List<DevelopCompany> list;
		private Context mContext;

		public SimpleTextAdapter(Context mContext,List<DevelopCompany> list) {
			this.mContext = mContext;
			this.list = list;
		}

		@Override
		public int getCount() {
			// The row count comes straight from the developer company list given by the estate.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call builds a new TextView with the company name in 13sp grey text, so convertView
		 * is never reused.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text = new TextView(mContext);
			text.setText(list.get(position).getDevelopCompanyName());
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
			text.setTextSize(13);
			return text;
		}
	}
}
