/*
 * Lets the user pick a place on an AMap 2D map and hands its name, latitude and longitude back to
 * the calling activity. Typed text fetches input tips into a list; tapping a tip runs a POI search
 * in that tip's area and marks the first hit. Tapping the map, or the first usable location fix
 * while nothing is chosen, reverse-geocodes that point and marks it with its formatted address.
 * Whichever marker is current in curMarker is what the confirm button returns with RESULT_OK. The
 * back button returns RESULT_CANCELED.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DensityUtil;
import com.valvalio.mobile.eve.widget.TitleBar.BackListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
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
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.util.EToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself every map, search, geocode and location listener, so all callbacks run
 * against the same instance and share the selection fields below.
 */
public class FoundAddressSelActivity extends TitleBarActivity implements
		OnClickListener, OnCameraChangeListener, TextWatcher,
		OnItemClickListener, OnPoiSearchListener, OnMarkerClickListener,
		OnMapClickListener, OnGeocodeSearchListener,
		LocationSource, AMapLocationListener {

	private EditText searchKeyEditText;
	private ListView mListView;
	private LinearLayout search_layout;
	private SimpleTextAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; input-tip replies clear and refill it in place, so the
	 * adapter keeps pointing at the same list.
	 */
	private ArrayList<OutterAdress> address = new ArrayList<OutterAdress>();
	private MapView mapView;
	private AMap aMap;
	/**
	 * Last tapped tip; its adCode limits later POI searches, and it stays set after later map
	 * taps.
	 */
	private OutterAdress curAddress;
	private ProgressDialog progDialog = null;// 搜索时进度条

	private PoiSearch poiSearch;
	private PoiSearch.Query query;// Poi查询条件类
	private PoiResult poiResult; // poi返回的结果
	private String keyWord = "";// 要输入的poi搜索关键字
	private int currentPage = 0;// 当前页面，从0开始计数
	/**
	 * The current selection returned by the confirm button; null means nothing is chosen. POI
	 * results, reverse-geocode results and marker taps set it, and a map tap clears it.
	 */
	private Marker curMarker;
	// 逆地理编码
	private GeocodeSearch geocoderSearch;
	private LatLng lastLatLng;
	/**
	 * Point waiting for or holding a reverse-geocode result; while non-null, location fixes no
	 * longer replace the selection.
	 */
	private LatLng clickLatLng;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged does nothing while it is null.
	 */
	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * -1 in both fields means no location fix has been accepted yet.
	 */
	private double positionLat =-1, positionLng = -1;
	private String curAddr;
	private Button searchButton;

	/**
	 * The title bar's right view gets a confirm button built in code, the map is created, and the
	 * search field and tip list are wired up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择地点");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		titleBar.setOnBackClickListener(new BackListener() {

			public void onBackClick() {
				
				FoundAddressSelActivity.this.setResult(RESULT_CANCELED);
				FoundAddressSelActivity.this.finish();
			}
		});
		
		
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setPadding(DensityUtil.dip2px(this, 10), 0,
				DensityUtil.dip2px(this, 20), 0);
		Button button = new Button(this);
		button.setText("确认");
		// onClick recognises the confirm button only by this id, so the two values must stay the
		// same.
		button.setId(36865);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setTextColor(getResources().getColor(
				R.color.mine_white_text_color));
		button.setBackgroundResource(R.drawable.login_btn_selector);
		
		button.setPadding(DensityUtil.dip2px(this, 16),
				DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 16),
				DensityUtil.dip2px(this, 5));
		button.setOnClickListener(this);

		linearLayout.removeAllViews();
		linearLayout.addView(button);
		titleBar.setRightView(linearLayout);
		setContentView(R.layout.lp_outter_addresssel);
		
		mapView = (MapView) this.findViewById(R.id.map);
		// MapView needs onCreate with the saved state before getMap is used in initMap.
		mapView.onCreate(savedInstanceState);
		initMap();
		searchKeyEditText = (EditText) findViewById(R.id.lp_outter_as_start);
		mListView = (ListView) findViewById(R.id.lp_outter_as_listview);
		searchKeyEditText.addTextChangedListener(this);
		// 文本变化监听
		search_layout = (LinearLayout) findViewById(R.id.search_layout);
		
		searchKeyEditText.addTextChangedListener(this);
		search_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchKeyEditText.requestFocus();
				searchKeyEditText.requestFocusFromTouch();
			}
		});

		// The mapSearchInputTip string serves as placeholder text kept inside the field itself: it
		// is cleared on focus and put back on blur when the field is empty. onTextChanged and
		// afterTextChanged compare against the same string.
		searchKeyEditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String text = searchKeyEditText.getText().toString();
						if (hasFocus) {
							if (text.equals(getResources().getString(
									R.string.mapSearchInputTip))) {
								searchKeyEditText.setText("");
							}
							// 获得焦点，显示键盘
							((InputMethodManager) FoundAddressSelActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE))
									.showSoftInput(searchKeyEditText,
											InputMethodManager.SHOW_FORCED);
						} else {
							if (text.equals("")) {
								searchKeyEditText.setText(getResources()
										.getString(R.string.mapSearchInputTip));
							}
							// 失去焦点，隐藏键盘
							((InputMethodManager) FoundAddressSelActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(
											searchKeyEditText.getWindowToken(),
											0);
						}
					}
				});

		// The adapter is given the same address list the tip callback refills.
		mAdapter = new SimpleTextAdapter(this, address);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Every change, including the clearing done in onItemClick, starts a tip request, except when
	 * the text equals the placeholder string.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 查询
		if (!s.toString().equals(getResources().getString(R.string.mapSearchInputTip))) {
			searchData(s);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 设置查询输入框字体
		String text = searchKeyEditText.getText().toString();
		// Placeholder text is drawn in the tip grey and real input in the normal grey.
		if (text.equals(getResources().getString(R.string.mapSearchInputTip))) {
			searchKeyEditText.setTextColor(getResources().getColor(
					R.color.fx_text_tip_gray));
		} else {
			searchKeyEditText.setTextColor(getResources().getColor(
					R.color.fx_text_gray));
		}
	}

	/**
	 * Each call builds a new Inputtips request. Its callback shows the list again, empties
	 * address, and adds one entry per returned tip. A null tipList leaves the list empty.
	 */
	private void searchData(CharSequence s) {
		final String newText = s.toString();

		Inputtips inputtips = new Inputtips(this,
				new InputtipsListener() {

					@Override
					public void onGetInputtips(List<Tip> tipList, int rCode) {
						mListView.setVisibility(View.VISIBLE);
						address.clear();
						ArrayList<OutterAdress> data = new ArrayList<OutterAdress>();

						if (tipList != null) {
							for (int i = 0; i < tipList.size(); i++) {
								OutterAdress oa = new OutterAdress();
								oa.name = tipList.get(i).getName();
								oa.desc = tipList.get(i).getDistrict();
								oa.adCode=tipList.get(i).getAdcode();

								data.add(oa);
							}
						}
						address.addAll(data);
						mAdapter.notifyDataSetChanged();

					}
				});

		try {
			// A failed request is only printed; the list keeps its previous contents.
			inputtips.requestInputtips(newText, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clearing the text and putting the tip name in the hint makes doSearchQuery fall back to
		// the hint. Example: tapping a tip named X leaves the text empty, so keyWord becomes X and
		// the search area is that tip's adCode.
		curAddress = address.get(position);
		searchKeyEditText.setText("");
		searchKeyEditText.setHint(address.get(position).name);
		
		doSearchQuery();
		mListView.setVisibility(View.GONE);
	}
	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog() {
		// One dialog is reused across searches with the current keyWord in its message. It cannot
		// be cancelled, so only onPoiSearched closes it.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}
	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery() {
		// Only the first page is ever requested here, since the page is reset before every search.
		currentPage = 0;
		if (searchKeyEditText.getText().toString().length() <= 0) {
			keyWord = searchKeyEditText.getHint().toString();
		} else {
			keyWord = searchKeyEditText.getText().toString();
		}
		showProgressDialog();// 显示进度框

		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		if (curAddress != null) {
			query = new PoiSearch.Query(keyWord, "", curAddress.adCode);
		} else {
			query = new PoiSearch.Query(keyWord, "", "");
		}
		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		// The query field keeps the latest request so that onPoiSearched can drop results
		// belonging to earlier, superseded searches.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The guard keeps the listeners and the geocoder from being set up twice for the same map.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
			aMap.setOnMapClickListener(this);
			setUpMap();
			geocoderSearch = new GeocodeSearch(this);
			geocoderSearch.setOnGeocodeSearchListener(this);
		}
	}
	
	private void setUpMap() {
		// Registering this activity as the location source makes the map call activate and
		// deactivate to start and stop location updates.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置是否显示定位按钮，默认显示

		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// MapView needs every activity lifecycle call forwarded to it.
		mapView.onResume();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirmation needs a current marker. Its title, which is either a POI title or a
		// formatted address, goes out as name, and its position goes out as lat and lng.
		case 36865:
			if (curMarker == null) {
				EToast.show(this, "请选择一个位置作为起点");
			} else {
				Intent data = new Intent();
				data.putExtra("name", curMarker.getTitle());
				data.putExtra("lat", curMarker.getPosition().latitude);
				data.putExtra("lng", curMarker.getPosition().longitude);
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}
		
	}
	

	/**
	 * Camera changes do not affect the selection.
	 */
	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {

	}

	/**
	 * Renders each OutterAdress as a name row over a district row. Recycled rows reuse their
	 * holder through the view tag.
	 */
	public class SimpleTextAdapter extends BaseListAdapter<OutterAdress> {

		class ViewHolder {
			public TextView name;
			public TextView desc;
		}

		public SimpleTextAdapter(Context context, List<OutterAdress> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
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

			OutterAdress info = (OutterAdress) getItem(position);
			if (info != null) {
				holder.name.setText(info.name);
				holder.desc.setText(info.desc);
			}
			return convertView;
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {

	}

	/**
	 * The dialog is closed first on every outcome. On success, a result whose query differs from
	 * the latest one is silently ignored. Otherwise only the first POI is used: all previous
	 * markers are cleared and a text-label marker becomes the selection. An empty page leaves
	 * curMarker unchanged.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		dissmissProgressDialog();// 隐藏对话框
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					
					if (poiItems != null && poiItems.size() > 0) {
						
						aMap.clear();// 清理之前的图标
						TextView textView = new TextView(this);
						textView.setText(poiItems.get(0).getTitle());
						textView.setBackgroundResource(R.drawable.rectangle);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						textView.setTextColor(Color.WHITE);
						textView.setGravity(Gravity.CENTER_HORIZONTAL);
						curMarker = aMap
								.addMarker(new MarkerOptions()
										.position(
												new LatLng(poiItems.get(0)
														.getLatLonPoint()
														.getLatitude(),
														poiItems.get(0)
																.getLatLonPoint()
																.getLongitude()))
										.icon(BitmapDescriptorFactory
												.fromView(textView)).title(
												poiItems.get(0).getTitle()));
					} else {
						EToast.show(this, "无结果");
					}

				}
			} else {
				EToast.showError(this);
			}
		} else if (rCode == 27) {
			EToast.show(this, "请检查网络");
		} else {
			EToast.show(this, "服务器忙，请稍后重试");
		}

	}

	/**
	 * Tapping a marker re-centres on it and makes it the selection. Returning true consumes the
	 * tap, so the map's default marker handling does not run.
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		aMap.moveCamera(CameraUpdateFactory.newLatLng(arg0.getPosition()));
		curMarker = arg0;
		return true;
	}
	
	/*
	 * 检查网络是否连接
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
		curMarker = null;
		clickLatLng = arg0;
		if(!isNetworkConnected()){
			clickLatLng = null;
			EToast.show(this, "请检查网络");
		}
		else {
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
					arg0.latitude, arg0.longitude), 200, GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
			search_layout.requestFocus();
			search_layout.requestFocusFromTouch();
		}
		
		
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	/**
	 * The marker goes at clickLatLng, not at a position taken from the result. The result code is
	 * not checked; only a null result or a cleared clickLatLng is skipped.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
		if (arg0 != null && clickLatLng != null) {
			// Clearing also removes any POI marker, leaving the new marker as the only one.
			aMap.clear();// 清理之前的图标
			TextView textView = new TextView(this);
			textView.setText(arg0.getRegeocodeAddress()
					.getFormatAddress());
			textView.setBackgroundResource(R.drawable.rectangle);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			curMarker = aMap.addMarker(new MarkerOptions()
					.position(clickLatLng)
					.icon(BitmapDescriptorFactory.fromView(textView))
					.title(arg0.getRegeocodeAddress().getFormatAddress()));
			// The camera moves and zooms only for reverse-geocoded selections; POI results do not
			// move it.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					clickLatLng, 15));
		}
	}
	

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An accepted fix replaces the selection with the current position only while nothing is
		// selected or pending. Updates arrive every 60 s or 10 m.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				positionLat = amapLocation.getLatitude();
				positionLng = amapLocation.getLongitude();
				curAddr = amapLocation.getPoiName();
				// Example: the first fix at (31.2, 121.4), with no marker and no tapped point,
				// starts a reverse-geocode of that point. Later fixes skip this because
				// clickLatLng is now set.
				if (positionLat != -1 && positionLng != -1
						&& curMarker == null && clickLatLng == null) {
					lastLatLng = new LatLng(positionLat, positionLng);
					curMarker = null;
					// Setting clickLatLng marks the lookup as pending and gives
					// onRegeocodeSearched the position for its marker.
					clickLatLng = lastLatLng;
					RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
							lastLatLng.latitude, lastLatLng.longitude), 200,
							GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);

				}
			}
		}

	}

	/**
	 * deactivate stops location updates and nulls mListener, so fixes that arrive after pausing
	 * are ignored.
	 */
	@Override
	public void onPause() {
		System.out.println("onPause");
		super.onPause();
		mapView.onPause();
		deactivate();

	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		System.out.println("onSaveInstanceState");
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);

	}

	@Override
	public void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
		mapView.onDestroy();

	}

	/**
	 * These platform location callbacks come with the listener interface and only log.
	 */
	@Override
	public void onLocationChanged(Location location) {
		System.out.println("onLocationChanged");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		System.out.println("onStatusChanged");

	}

	@Override
	public void onProviderEnabled(String provider) {
		System.out.println("onProviderEnabled");

	}

	@Override
	public void onProviderDisabled(String provider) {
		System.out.println("onProviderDisabled");

	}

	/**
	 * The manager is created only while none exists, so a repeated activate before deactivate does
	 * not register a second set of updates.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		System.out.println("activate");
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);

			mAMapLocationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, 60 * 1000, 10, this);// 网络定位，每隔60秒或移动10米定位一次。

		}
		
	}

	/**
	 * Updates are removed before the manager is destroyed, and the field is nulled so the next
	 * activate builds a fresh manager.
	 */
	@Override
	public void deactivate() {
		System.out.println("deactivate");
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;

	}
	/**
	 * Holds one input tip: name is shown and reused as the hint and keyword, desc is the district
	 * shown below it, and adCode limits the POI search area.
	 */
	public class OutterAdress {
		public String name;
		public String desc;
		public String adCode;
	}

}
