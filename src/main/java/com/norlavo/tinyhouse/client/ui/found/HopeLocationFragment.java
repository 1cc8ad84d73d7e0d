/*
 * Lets the user pick a desired location on an AMap 2D map and saves it as the third answer of a
 * question flow. The location can come from input-tip search, a POI keyword search, a tap on the
 * map, or the device's first location fix. onAttach gets the host listener, and onCreateView loads
 * the answers before initView, because setUpMap and initStepFlag both read them. Every route ends
 * in a reverse-geocode or POI result that reaches changeMapCenter, which places the single marker
 * stored in curMarker. The done button requires that marker, writes "lat,lng_title" into the
 * answer list and hands it back through goToNextPage.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.CancelableCallback;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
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
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.ui.found.FoundHelperFragmentListener.Step;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own listener for clicks, list items, POI and geocode searches, map and marker taps,
 * and as the map's location source.
 */
public class HopeLocationFragment extends BaseFragment implements OnClickListener,
		TextWatcher, OnItemClickListener, OnPoiSearchListener, OnMarkerClickListener,
		OnMapClickListener, OnGeocodeSearchListener, LocationSource,
		AMapLocationListener {

	private EditText searchKeyEditText;
	private ImageView searchButton;

	private ListView mListView;
	private SimpleTextAdapter mAdapter;

	private LinearLayout search_layout;
	private LinearLayout search_tip_layout;
	private ImageView selectAddressCancle;

	private Button doneBtn;

	private AMap aMap;
	private MapView mapView;

	private ProgressDialog progDialog = null;

	/**
	 * Text of the last POI search, also shown in the progress dialog.
	 */
	private String keyWord = "";

	private PoiResult poiResult; 
	/**
	 * Always reset to 0 by doSearchQuery, so only the first result page is ever requested.
	 */
	private int currentPage = 0; 
	/**
	 * Current POI query, kept so onPoiSearched can drop results that belong to an older search.
	 */
	private PoiSearch.Query query; 
	private PoiSearch poiSearch;

	/**
	 * Tip last chosen from the list; its adCode limits later POI searches to that area.
	 */
	private OutterAdress curAddress;

	/**
	 * Backing list shared with mAdapter; searchData refills it in place, so the adapter sees the
	 * change after notifyDataSetChanged.
	 */
	private ArrayList<OutterAdress> address = new ArrayList<OutterAdress>();

	private GeocodeSearch geocoderSearch;

	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	
	/**
	 * Latest device fix; -1 marks that no fix has arrived yet.
	 */
	private double positionLat = -1;
	private double positionLng = -1;
	/**
	 * Marker the done button will save; set only by changeMapCenter or a marker tap, and reset to
	 * null whenever a new point is requested.
	 */
	private Marker curMarker;
	private String curAddr;

	/**
	 * Point whose reverse-geocode result is awaited; onRegeocodeSearched places the marker here
	 * and ignores results while it is null.
	 */
	private LatLng clickLatLng;
	
	/**
	 * Mirrors the search field's focus; typing triggers tip lookups only while it is true.
	 */
	private boolean searchKeyFocus = false;
	
	private FoundHelperFragmentListener foundHelperFragmentListener;
	
	private List<UserQuestionAnswer> questionAnswers;

	/**
	 * Starting point, from the saved answer or the first device fix; while it is set, later fixes
	 * no longer move the map.
	 */
	private LatLng lastLatLng;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {  
		View view = inflater.inflate(R.layout.hope_location_fragment, container, false); 
		// Answers must be loaded before initView, because setUpMap and initStepFlag index into
		// this list.
		questionAnswers = foundHelperFragmentListener.initFragmentData();
		mapView = (MapView)view.findViewById(R.id.map);   
		// MapView needs its own lifecycle calls; onResume and onDetach forward the rest.
		mapView.onCreate(savedInstanceState);

		initView(view);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement FoundHelperFragmentListener, or this cast throws
		// ClassCastException; it runs before onCreateView uses the listener.
		foundHelperFragmentListener = (FoundHelperFragmentListener)activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mapView.onDestroy();
		// Detaching the geocode listener keeps a reverse-geocode result that arrives after detach
		// from reaching this fragment.
		geocoderSearch.setOnGeocodeSearchListener(null);
	}

	private void initView(View view) {
		// initMap runs first because it creates geocoderSearch, which initStepFlag may use at the
		// end of initView.
		initMap();
		search_layout = (LinearLayout)view.findViewById(R.id.search_layout);
		search_layout.setOnClickListener(this);

		search_tip_layout = (LinearLayout)view.findViewById(R.id.search_tip_layout);
		search_tip_layout.setOnClickListener(this);

		searchKeyEditText = (EditText)view.findViewById(R.id.lp_outter_as_start);
		searchKeyEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text set by code while the field is unfocused, such as the placeholder or a
				// chosen tip name, does not start a tip lookup.
				if (searchKeyFocus) {
					HopeLocationFragment.this.searchData(s);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = searchKeyEditText.getText().toString();
				// The placeholder string is real text rather than a hint, so it is recognised by
				// comparison and drawn in the lighter tip colour.
				if (text.equals(getResources().getString(R.string.mapSearchInputTip))) {
					searchKeyEditText.setTextColor(getResources().getColor(R.color.fx_text_tip_gray));
				} else {
					searchKeyEditText.setTextColor(getResources().getColor(R.color.fx_text_gray));
				}
				// The clear icon shows only while the user is editing non-empty text.
				if (searchKeyFocus && !text.equals("")) {
					selectAddressCancle.setVisibility(View.VISIBLE);
				} else {
					selectAddressCancle.setVisibility(View.INVISIBLE);
				}
			}

		});

		searchKeyEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = searchKeyEditText.getText().toString();
				searchKeyFocus = hasFocus;
				// On focus the placeholder text is removed, tips are fetched for whatever remains,
				// and the keyboard is forced open.
				if (hasFocus) {
					if (text.equals(getResources().getString(R.string.mapSearchInputTip))) {
						searchKeyEditText.setText("");
						text = "";
					}
					HopeLocationFragment.this.searchData(text);
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(searchKeyEditText, InputMethodManager.SHOW_FORCED);
					if (!text.equals("") && !text.equals(getResources().getString(R.string.mapSearchInputTip))) {
						selectAddressCancle.setVisibility(View.VISIBLE);
					} else {
						selectAddressCancle.setVisibility(View.INVISIBLE);
					}
				} else {
					// On blur an empty field gets the placeholder text back, which acts as a
					// visible hint.
					if (text.equals("")) {
						searchKeyEditText.setText(getResources().getString(R.string.mapSearchInputTip));
					}
					selectAddressCancle.setVisibility(View.INVISIBLE);
					hideSoftInputFromWindow();
				}
			}

		});

		selectAddressCancle = (ImageView)view.findViewById(R.id.selectAddressCancle);
		selectAddressCancle.setOnClickListener(this);

		mListView = (ListView)view.findViewById(R.id.lp_outter_as_listview);
		mAdapter = new SimpleTextAdapter(getActivity(), address);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the keyboard closes as soon as
				// the user drags the tip list.
				if (1 == scrollState) { 
					hideSoftInputFromWindow();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
		
		doneBtn = (Button) view.findViewById(R.id.done_btn);
		doneBtn.setOnClickListener(this);
		initStepFlag(view);
	}

	private void hideSoftInputFromWindow() {
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(searchKeyEditText.getWindowToken(), 0);
	}

	private void searchKeyEditTextFocus() {
		if (!searchKeyFocus) {
			// Skipped when already focused, so tapping the search bar does not redo the focus-gain
			// work.
			searchKeyEditText.requestFocus();
			searchKeyEditText.requestFocusFromTouch();
		}
	}

	private void outOfFocus() {
		// Moving focus to the outer layout makes the field lose focus, which restores the
		// placeholder and hides the keyboard.
		search_layout.requestFocus();
		search_layout.requestFocusFromTouch();
	}

	private void clearAddress() {
		// Clearing while focused triggers onTextChanged with empty text, which hides the tip list.
		searchKeyEditText.setText("");
	}

	private void initMap(){
		// The guard ensures the listeners and geocoder are set up once per map instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			setUpMap(); 
			geocoderSearch = new GeocodeSearch(getContext());
			geocoderSearch.setOnGeocodeSearchListener(this);
		}
	}

	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		// The device location layer is turned on only when no saved location exists in the third
		// answer; enabling it is what makes the map call activate and start location updates.
		if(questionAnswers.size() >= 3
				&& StringUtils.isNotEmpty(questionAnswers.get(2).getAnswerContent())){
			aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		}else{
			aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		}
	}

	private void initStepFlag(View view){
		LinearLayout stepFlagText = (LinearLayout) view.findViewById(R.id.step_flag_text);
		final TextView textViewT1 = (TextView) stepFlagText.getChildAt(0);
		final TextView textViewT2 = (TextView) stepFlagText.getChildAt(1);
		final TextView textViewT3 = (TextView) stepFlagText.getChildAt(2);
		// The first answer gets a unit suffix; the second is shown as is.
		textViewT1.setText(questionAnswers.get(0).getAnswerContent() + "万");
		textViewT2.setText(questionAnswers.get(1).getAnswerContent());
		//判断是否选择了位置信息
		if(questionAnswers.size() >= 3
				&& StringUtils.isNotEmpty(questionAnswers.get(2).getAnswerContent())){
			// The saved format is "lat,lng_title". For "31.2,121.5_Some Road", datas holds
			// "31.2,121.5" and "Some Road", so latitude is 31.2, longitude 121.5, and the third
			// label shows "Some Road".
			String[] datas = questionAnswers.get(2).getAnswerContent().split("_");
			if(datas.length > 0){
				String[] locations = datas[0].split(",");
				double latitudeM = Double.parseDouble(locations[0]);
				double longitudeM = Double.parseDouble(locations[1]);
				if(datas.length >= 2
						&& StringUtils.isNotEmpty(datas[1])){
					textViewT3.setText(datas[1]);
				}
				// A restored point starts a reverse geocode that re-creates the marker, so done
				// works without the user tapping again.
				if(latitudeM != -1 && longitudeM != -1){
					lastLatLng = new LatLng(latitudeM, longitudeM);
					curMarker = null;
					clickLatLng=lastLatLng;
					RegeocodeQuery query = new RegeocodeQuery(
							new LatLonPoint(lastLatLng.latitude,lastLatLng.longitude),200, GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			searchKeyEditTextFocus();
			break;
		case R.id.done_btn://选择完成
			hideSoftInputFromWindow();
			// curMarker is null until a marker is actually placed, for example while a reverse
			// geocode or camera animation is still pending.
			if (curMarker == null) {
				EToast.show(getContext(), "请选择理想区位");
			} else {
				// The location is always the answer at index 2 with question id 3; an existing
				// entry is updated in place, otherwise one is appended.
				if(questionAnswers.size() >= 3){
					UserQuestionAnswer userQuestionAnswer = questionAnswers.get(2);
					userQuestionAnswer.setQuestionId(3);
					userQuestionAnswer.setUserId(foundHelperFragmentListener.getUserId_2());
					// The stored text is the marker's latitude and longitude plus its title, the
					// same form initStepFlag parses back.
					userQuestionAnswer.setAnswerContent(curMarker.getPosition().latitude + "," + curMarker.getPosition().longitude + "_" +curMarker.getTitle());
				}else{
					UserQuestionAnswer userQuestionAnswer = new UserQuestionAnswer();
					userQuestionAnswer.setAnswerContent(curMarker.getPosition().latitude + "," + curMarker.getPosition().longitude + "_" +curMarker.getTitle());
					userQuestionAnswer.setUserId(foundHelperFragmentListener.getUserId_2());
					userQuestionAnswer.setQuestionId(3);
					questionAnswers.add(userQuestionAnswer);
				}
				// goToNextPage receives longitude before latitude.
				foundHelperFragmentListener.goToNextPage(Step.DONE, questionAnswers, 
						curMarker.getPosition().longitude, curMarker.getPosition().latitude);
			}
			break;
		case R.id.selectAddressCancle:
			clearAddress();
			break;
		}
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// mListener is null before activate and after deactivate, so fixes arriving then are
		// ignored.
		if (mListener != null && amapLocation != null) {
			if (amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

				positionLat = amapLocation.getLatitude();
				positionLng = amapLocation.getLongitude();
				curAddr = amapLocation.getPoiName();

				// -1 is the "no coordinate" sentinel that positionLat and positionLng start with.
				// The map follows only the first fix while nothing has been chosen yet.
				if(positionLat != -1 && positionLng != -1
						&& lastLatLng == null && clickLatLng == null && curMarker == null){
					lastLatLng = new LatLng(positionLat, positionLng);
					curMarker = null;
					clickLatLng = lastLatLng;
					RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lastLatLng.latitude,lastLatLng.longitude),200, GeocodeSearch.AMAP);
					geocoderSearch.getFromLocationAsyn(query);
				}
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map calls this when its location layer is enabled; the manager is created once and
		// reused until deactivate destroys it.
		System.out.println("activate");
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(getContext());
			// 网络定位，每60秒或移动10米更新一次
			mAMapLocationManager.requestLocationData(
					"lbs", 60*1000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		// The listener is cleared first so no late fix is forwarded to the map after deactivation.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// The marker goes on clickLatLng, not on the geocoded point, and the formatted address
		// becomes its label.
		if (result != null && clickLatLng != null) {
			changeMapCenter(clickLatLng, result.getRegeocodeAddress().getFormatAddress());
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Focus is moved off the field before setText, so once the focus listener has cleared
		// searchKeyFocus the tip name does not start another tip lookup.
		outOfFocus();
		curAddress = address.get(position);
		searchKeyEditText.setText(address.get(position).name);
		// The chosen tip's name is searched as a POI keyword and the first hit becomes the marker.
		doSearchQuery();
		mListView.setVisibility(View.GONE);
	}

	private void doSearchQuery() {
		currentPage = 0;
		// An empty field falls back to the field's hint as the keyword.
		if(searchKeyEditText.getText().toString().length()<=0) {
			keyWord=searchKeyEditText.getHint().toString();
		} else {
			keyWord = searchKeyEditText.getText().toString();
		}
		showProgressDialog();// 显示进度框
		// With a chosen tip the search is limited to its adCode; otherwise the city argument is
		// empty.
		if (curAddress != null) {
			query = new PoiSearch.Query(keyWord, "", curAddress.adCode);
		} else {
			query = new PoiSearch.Query(keyWord, "", "");
		}

		query.setPageSize(10);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页

		// A new PoiSearch is built per query; the progress dialog shown above is dismissed in
		// onPoiSearched.
		poiSearch = new PoiSearch(getContext(), query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Clearing the marker first means done stays blocked until the reverse geocode for this
		// tap places a new one.
		curMarker = null;
		clickLatLng = latLng;
		if(!this.isNetworkConnected()) {
			// Without a network clickLatLng is reset, so any pending geocode result is ignored.
			clickLatLng = null;
			EToast.show(getContext(), "请检查网络");
		} else {
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude,latLng.longitude),200, GeocodeSearch.AMAP);
			geocoderSearch.getFromLocationAsyn(query);
			outOfFocus();
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The camera centres on the tapped marker, and returning true tells the map the tap was
		// handled.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
		curMarker = marker;
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		searchData(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (searchKeyEditText.getText().toString().length() > 0) {
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
		}
	}

	private void searchData(CharSequence s) {
		// A new Inputtips object is made for every text change, and each callback replaces the
		// whole list.
		String newText = s.toString();
		Inputtips inputTips = new Inputtips(getActivity(), new InputtipsListener() {

			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Clearing and refilling address, rather than replacing it, keeps the adapter
				// bound to the same list.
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
			// Empty text hides the list without a request, so no stale tips stay on screen.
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
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The dialog is dismissed before any result check, so it closes on errors too.
		dissmissProgressDialog();// 隐藏对话框
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// A result for an earlier query is dropped, so only the latest search moves the
				// map.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if(poiItems != null && poiItems.size()>0) {
						changeMapCenter(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()), poiItems.get(0).getTitle());
					}else {
						EToast.show(getContext(), "无结果");
					}
				}
			} else {
				EToast.showError(getContext());
			}
		} else if (rCode == 27) {
			EToast.show(getContext(), "请检查网络");
		} else{
			EToast.show(getContext(), "服务器忙，请稍后重试");
		}

	}

	public void changeMapCenter(final LatLng latLng,final String address) {
		// The camera zooms to level 15 over 500 ms; the marker is added only when the animation
		// finishes.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 500, new CancelableCallback() {

			@Override
			public void onFinish() {
				// Clearing first keeps at most one marker on the map, and curMarker always points
				// to it.
				aMap.clear();
				TextView textView = new TextView(getActivity());
				textView.setText(address);
				textView.setBackgroundResource(R.drawable.rectangle);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				// The label TextView is turned into the marker's bitmap icon, and the title keeps
				// the address so done can save it.
				curMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(textView)).title(address));
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void showProgressDialog() {
		// One dialog is created lazily and reused; it is not cancelable, so it stays up until
		// onPoiSearched dismisses it.
		if (progDialog == null){
			progDialog = new ProgressDialog(getContext());
		}	
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
	}

	public boolean isNetworkConnected() {
		/*
		 * 检测网络状态
		 */
		ConnectivityManager mConnectivityManager = (ConnectivityManager)getContext()
				.getSystemService(getContext().CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network counts as not connected.
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * One input tip: name is shown and searched, desc holds the district, and adCode limits the
	 * POI search.
	 */
	public class OutterAdress {
		public String name;
		public String desc;
		public String adCode;
	}

	public class SimpleTextAdapter extends BaseListAdapter<OutterAdress>{

		public SimpleTextAdapter(Context mContext, List<OutterAdress> mData) {
			super(mContext, mData);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through convertView, with child views cached in a ViewHolder tag
			// instead of being looked up again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lp_outter_addresssel_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.as_item_name);
				holder.desc = (TextView) convertView.findViewById(R.id.as_item_desc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			OutterAdress info = (OutterAdress) getItem(position);
			// A null item leaves the recycled row's old text in place.
			if(info != null){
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
}
