/*
 * Lets the user pick a point on an AMap 2D map and returns its label and coordinates to the
 * calling activity. A point comes from a map tap (reverse-geocoded), from "lat"/"lng" extras given
 * at start, or from the search box: keystrokes fetch input tips into the list, and tapping a tip
 * runs a POI search whose first hit is used. Every path ends in changeMapCenter, which animates
 * the camera and, when the animation finishes, replaces all markers with one labelled marker held
 * in curMarker. The title-bar confirm button reads curMarker, so nothing can be returned until
 * such a marker exists.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DensityUtil;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.util.EToast;

import java.util.ArrayList;
import java.util.List;

public class ZfAddressSelActivity extends TitleBarActivity implements
		View.OnClickListener, AMap.OnCameraChangeListener, AdapterView.OnItemClickListener,
		PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener,AMap.OnMapClickListener,GeocodeSearch.OnGeocodeSearchListener{
	private MapView mapView;
	private AMap aMap;
	/**
	 * The one selectable marker, set by changeMapCenter or by a marker tap; reset to null whenever
	 * a reverse geocode starts, so confirming is refused until that lookup's marker appears.
	 */
	private Marker curMarker;
	private ListView mListView;
	private SimpleTextAdapter mAdapter;
	private EditText searchKeyEditText;
	private LinearLayout search_layout;
	private LinearLayout search_tip_layout;
	private ImageView selectAddressCancle;
	/**
	 * Mirrors the edit text's focus; text changes start tip searches only while true, so setText
	 * calls made after focus has moved away do not search.
	 */
	private boolean searchKeyFocus = false;
	private LatLng lastLatLng;
	/**
	 * Tip last chosen from the list; its adCode is passed into the POI query built in
	 * doSearchQuery.
	 */
	private OutterAdress curAddress;
	/**
	 * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
	 * reading the same list object.
	 */
	private ArrayList<OutterAdress> address = new ArrayList<OutterAdress>();

	/**
	 * Point of the pending reverse geocode; onRegeocodeSearched places the marker here rather than
	 * reading a point from the result.
	 */
	private LatLng clickLatLng;
	private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private String keyWord = "";// 要输入的poi搜索关键字
    
    private GeocodeSearch geocoderSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("选择地点");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		titleBar.setOnBackClickListener(new TitleBar.BackListener() {

			@Override
			public void onBackClick() {
				setResult(Activity.RESULT_CANCELED);
				hideSoftInputFromWindow();
				finish();
			}
		});

		addConfirmLinearLayout();

		setContentView(R.layout.lp_outter_addresssel);
		mapView =  (MapView) findViewById(R.id.map);
		// MapView needs the saved state forwarded here before initMap asks it for the map.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		
		// Must run before the start-position block below, because it creates geocoderSearch.
		initMap();
		
		initSearchLayout();
		initListView();

		// -1 is the default for a missing extra; only when both values differ from -1 is a start
		// point geocoded, otherwise the map opens with no marker.
		double lat =getIntent().getDoubleExtra("lat", -1);
		double lng =getIntent().getDoubleExtra("lng", -1);
		if(lat != -1 && lng != -1){
			lastLatLng= new LatLng(lat, lng);
			// Cleared so the confirm button refuses until the reverse geocode below places a
			// marker.
			curMarker = null;
			clickLatLng = lastLatLng;
			// Looks up an address within 200 metres of the start point; the answer arrives in
			// onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lastLatLng.latitude, lastLatLng.longitude), 200,
					GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
		}

	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.lp_outter_as_listview);
		mAdapter = new SimpleTextAdapter(this, address);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Starting a finger scroll through the tips hides the keyboard.
				if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					hideSoftInputFromWindow();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	/**
	 * Uses the edit text's window token, so the keyboard closes whichever view currently has
	 * focus.
	 */
	private void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchKeyEditText.getWindowToken(), 0);
	}

	private void initSearchLayout() {
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);
		search_tip_layout = (LinearLayout) findViewById(R.id.search_tip_layout);
		search_tip_layout.setOnClickListener(this);
		searchKeyEditText = (EditText) findViewById(R.id.lp_outter_as_start);
		searchKeyEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (searchKeyFocus) {
					searchData(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The hint is stored as real text (mapSearchInputTip), so it is recognised by
				// comparing strings and drawn in the lighter tip grey.
				String text = searchKeyEditText.getText().toString();
				if (text
						.equals(getResources().getString(R.string.mapSearchInputTip))) {
					searchKeyEditText.setTextColor(getResources().getColor(
							R.color.fx_text_tip_gray));
				} else {
					searchKeyEditText.setTextColor(getResources().getColor(
							R.color.fx_text_gray));
				}
				// The clear icon shows only while the box is focused and non-empty.
				if (searchKeyFocus && !text.equals("")) {
					selectAddressCancle.setVisibility(View.VISIBLE);
				} else {
					selectAddressCancle.setVisibility(View.INVISIBLE);
				}
			}
		});
		searchKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Text is read before the placeholder is cleared, so the check further down still
				// sees the old value; a placeholder keeps the clear icon hidden.
				String text = searchKeyEditText.getText().toString();
				// Set before setText("") so that clearing the placeholder already counts as
				// focused text and hides the list via searchData("").
				searchKeyFocus = hasFocus;
				if (hasFocus) {
					if (text
							.equals(getResources()
									.getString(R.string.mapSearchInputTip)))
						searchKeyEditText.setText("");
					searchData(searchKeyEditText.getText());
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(searchKeyEditText,
							InputMethodManager.SHOW_FORCED);
					if (!text.equals("")
							&& !text.equals(getResources().getString(
									R.string.mapSearchInputTip))) {
						selectAddressCancle.setVisibility(View.VISIBLE);
					} else {
						selectAddressCancle.setVisibility(View.INVISIBLE);
					}
				} else {
					// On blur an empty box gets the placeholder back; the flag is already false,
					// so this setText starts no search.
					if (text.equals(""))
						searchKeyEditText.setText(getResources().getString(
								R.string.mapSearchInputTip));
					selectAddressCancle.setVisibility(View.INVISIBLE);
					hideSoftInputFromWindow();
				}
			}
		});
		selectAddressCancle = (ImageView) findViewById(R.id.selectAddressCancle);
		selectAddressCancle.setOnClickListener(this);
	}

	private void searchKeyEditTextFocus() {

		if (!searchKeyFocus) {
			searchKeyEditText.requestFocus();
			// Also requests focus in touch mode, where requestFocus alone may not take effect.
			searchKeyEditText.requestFocusFromTouch();
		}
	}

	private void outOfFocus() {
		// Moving focus onto the layout runs the blur branch of the edit text's focus listener,
		// which hides the keyboard.
		search_layout.requestFocus();
		search_layout.requestFocusFromTouch();
	}

	private void clearAddress() {
		// While focused, this empty text reaches searchData, which hides the tip list.
		searchKeyEditText.setText("");
	}

	private void addConfirmLinearLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DensityUtil.dip2px(this, 10), 0,
				DensityUtil.dip2px(this, 20), 0);

		Button button = new Button(this);
		button.setText("确定");
		// Fixed id matched by the first case in onClick.
		button.setId(36865);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setTextColor(getResources().getColor(
				R.color.mine_white_text_color));
		button.setBackgroundResource(R.drawable.login_btn_selector);
		
		button.setWidth(DensityUtil
				.dip2px(this, 60));
		button.setHeight(DensityUtil
				.dip2px(this, 30));
		button.setOnClickListener(this);

		linearLayout.removeAllViews();
		linearLayout.addView(button);
		titleBar.setRightView(linearLayout);
	}

	/**
	 * Empty text hides the list without a request; other text asks for tips asynchronously. The
	 * listener rebuilds address from each tip's name, district and adcode and shows the list, even
	 * when tipList is null and the list is empty.
	 */
	private void searchData(CharSequence s) {
		String newText = s.toString();
		Inputtips inputTips = new Inputtips(this,
				new Inputtips.InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				address.clear();
				ArrayList<OutterAdress> data = new ArrayList<OutterAdress>();
				if (tipList != null) {
					for (int i = 0; i < tipList.size(); i++) {
						OutterAdress oa = new OutterAdress();
						oa.name = tipList.get(i).getName();
						oa.desc = tipList.get(i).getDistrict();
						oa.adCode = tipList.get(i).getAdcode();
						data.add(oa);
					}
				}
				address.addAll(data);
				mAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.VISIBLE);

			}
		});
		try {
			if (newText.equals("")) {
				mListView.setVisibility(View.GONE);
			} else {
				inputTips.requestInputtips(newText, "");
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Focus leaves the box first so the setText below starts no tip search.
		outOfFocus();
		
		curAddress = address.get(position);
		searchKeyEditText.setText(address.get(position).name);

		doSearchQuery();
		mListView.setVisibility(View.GONE);

		
	}
	
	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery() {
		 // The dialog is stopped in onPoiSearched.
		 startProgressDialog();
		currentPage = 0;
		// Uses the chosen tip's name, since onItemClick has just put it in the box.
		keyWord = searchKeyEditText.getText().toString();// 保存输入的关键字
		if(curAddress != null){
			// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示所在城市
			query = new PoiSearch.Query(keyWord, "", curAddress.adCode );
		}else{
			query = new PoiSearch.Query(keyWord, "", "");
		}
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		// query is kept in a field so onPoiSearched can ignore results whose query no longer
		// equals it.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// Guard makes the map listeners and geocoder be set up once.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			
			 geocoderSearch = new GeocodeSearch(this);
			 geocoderSearch.setOnGeocodeSearchListener(this);
		}
	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		// MapView must receive each lifecycle call to draw and release its resources correctly.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 36865:
			// Without a marker a toast is shown and the activity stays open.
			if (curMarker == null) {
				EToast.show(this, "请选择一个位置作为起点");
				break;
			}

			Intent data = new Intent();
			// The marker title is its address label, returned as "name" along with its
			// coordinates.
			data.putExtra("name", curMarker.getTitle());
			data.putExtra("lat", curMarker.getPosition().latitude);
			data.putExtra("lng", curMarker.getPosition().longitude);
			setResult(Activity.RESULT_OK, data);

			hideSoftInputFromWindow();
			finish();
			break;
		case R.id.search_layout:
			searchKeyEditTextFocus();
			break;
		case R.id.selectAddressCancle:
			clearAddress();
			break;
		default:
			break;
		}
	}

	public class SimpleTextAdapter extends BaseListAdapter<OutterAdress> {

		public SimpleTextAdapter(Context context, List<OutterAdress> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused; the ViewHolder tag saves repeated findViewById
			// lookups.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.lp_outter_addresssel_item, null);

				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.as_item_name);
				holder.desc = (TextView) convertView
						.findViewById(R.id.as_item_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OutterAdress info = getItem(position);
			// A null item leaves the reused row showing its previous text.
			if (info != null) {
				holder.name.setText(info.name);
				holder.desc.setText(info.desc);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public TextView desc;
		}
	}

	/**
	 * One tip row: place name, district text shown beneath it, and the area code used to scope the
	 * POI search.
	 */
	public class OutterAdress {
		public String name ;
		public String desc ;
		public String adCode;

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		stopProgressDialog();
		// Code 0 is the success path; a non-null result for an older query is dropped without any
		// toast.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					
						// Only the first POI of the page is used; for example, ten hits move the
						// map to hit 0 and label it with that hit's title.
						if (poiItems != null && poiItems.size() > 0) {
							changeMapCenter(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()), poiItems.get(0).getTitle());
						}else{
							EToast.show(this, "无结果");
						}
				}
			} else {
				// A null result or a result without a query shows the generic error toast.
				EToast.showError(this);
			}
		} else if (rCode == 27) {
			// Code 27 shows a check-your-network toast; every other non-zero code shows a
			// server-busy toast.
			EToast.show(this, "请检查网络");
		} else {
			EToast.show(this, "服务器忙，请稍后重试");
		}
	

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Recentres at the current zoom and selects the tapped marker; returning true consumes the
		// tap.
		aMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
		curMarker = marker;
		return true;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Clears the selection so confirm waits for this tap's reverse geocode.
		curMarker = null;
		clickLatLng = latLng;
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
		// Also closes the keyboard through the blur handler and hides the tips.
		outOfFocus();
		mListView.setVisibility(View.GONE);
	
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A null result leaves curMarker null from the map tap, so confirm stays refused.
		if (result != null) {
			changeMapCenter(clickLatLng,	result.getRegeocodeAddress().getFormatAddress());
		}
	}
	
	/**
	 * 改变一个地图的中心点
	 * 
	 * @param latLng
	 * @param address
	 */
	public void changeMapCenter(final LatLng latLng,final String address) {

		// Zooms to level 15 over 500 ms; the marker is added only in onFinish, so a cancelled
		// animation adds none and curMarker keeps its current value.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15),500,new AMap.CancelableCallback() {
			
			@Override
			public void onFinish() {
				// Clearing every overlay keeps at most one marker on the map.
				aMap.clear();
				TextView textView = new TextView(ZfAddressSelActivity.this);
				textView.setText(address);
				textView.setBackgroundResource(R.drawable.rectangle);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				// The address is drawn into a TextView that becomes the marker icon, while the
				// title keeps the same text for the confirm button.
				curMarker = aMap.addMarker(new MarkerOptions().position(latLng)
						.icon(BitmapDescriptorFactory.fromView(textView))
						.title(address));
				
			}
			
			@Override
			public void onCancel() {
				
				
			}
		});
	}



	

}
