/*
 * Lets the user pick one map point and returns it to the caller as name, lat and lng extras. A
 * point can be chosen in three ways. Typing in the search field fetches input tips into the list,
 * and picking a tip runs a POI search whose first hit becomes the marker. Tapping the map, or
 * starting with lat/lng extras, runs a reverse geocode that drops a marker labelled with the
 * formatted address. curMarker is the shared selection that these paths write and the confirm
 * button reads; the MapView is created in onCreate and receives each lifecycle call forwarded
 * further down.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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

public class AddressSelActivity extends TitleBarActivity implements View.OnClickListener, AMap.OnCameraChangeListener,
		TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
	private LinearLayout search_layout;
	private ListView mListView;
	private SimpleTextAdapter mAdapter;
	/**
	 * Rows of the tips list; onGetInputtips clears and refills this list in place, then notifies
	 * the adapter, instead of assigning a new list.
	 */
	private ArrayList<OutterAdress> address = new ArrayList<OutterAdress>();
	private EditText searchKeyEditText;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Position from the launching intent; used only to seed the first reverse geocode.
	 */
	private LatLng lastLatLng;
	private PoiSearch poiSearch;
	private Button searchButton;
	private ProgressDialog progDialog = null;
	/**
	 * Most recent POI query; onPoiSearched ignores any result whose query does not equal this one,
	 * so a slower earlier search cannot replace the marker of a newer one.
	 */
	private PoiSearch.Query query;
	private PoiResult poiResult;
	private String keyWord = "";
	private int currentPage = 0;
	/**
	 * Current selection read by the confirm button. A POI result, a reverse-geocode result or a
	 * marker tap sets it; a map tap sets it to null until that tap's geocode answers, so
	 * confirming in between only shows a prompt.
	 */
	private Marker curMarker;
	/**
	 * Tip picked from the list; its adCode limits the POI search to that area, and it stays set
	 * for later searches.
	 */
	private OutterAdress curAddress;
	private GeocodeSearch geocoderSearch;
	/**
	 * Point that a pending reverse geocode is for; onRegeocodeSearched places the marker here
	 * rather than at a point read from the result.
	 */
	private LatLng clickLatLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择地点");
		titleBar.showBackView();
		titleBar.setBackDrawable(this.getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
		titleBar.setOnBackClickListener(new TitleBar.BackListener() {
			@Override
			public void onBackClick() {
				AddressSelActivity.this.setResult(RESULT_CANCELED);
				AddressSelActivity.this.finish();
			}
		});
		LinearLayout rightLayout = new LinearLayout(this);
		rightLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		rightLayout.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 20), 0);
		Button confirmButton = new Button(this);
		confirmButton.setText("确认");
		// Fixed id that onClick switches on to recognise this button.
		confirmButton.setId(0x9001);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		confirmButton.setTextColor(getResources().getColor(R.color.mine_white_text_color));
		confirmButton.setBackgroundResource(R.drawable.login_btn_selector);
		confirmButton.setPadding(DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 5));

		confirmButton.setOnClickListener(this);
		rightLayout.removeAllViews();
		rightLayout.addView(confirmButton);
		titleBar.setRightView(rightLayout);
		setContentView(R.layout.lp_outter_addresssel);
		
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate with the saved state before initMap calls getMap on
		// it.
		mapView.onCreate(savedInstanceState);
		// initMap also creates geocoderSearch, so it has to run before the reverse geocode at the
		// end of onCreate.
		initMap();
		searchKeyEditText = (EditText) findViewById(R.id.lp_outter_as_start);
		mListView = (ListView) findViewById(R.id.lp_outter_as_listview);
		search_layout = (LinearLayout) findViewById(R.id.search_layout);

		searchKeyEditText.addTextChangedListener(this);
		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressSelActivity.this.searchKeyEditText.requestFocus();
				AddressSelActivity.this.searchKeyEditText.requestFocusFromTouch();
			}
		});
		// The field shows the mapSearchInputTip string as placeholder text: it is cleared when the
		// field gains focus and put back when the field loses focus while empty, and the soft
		// keyboard is shown or hidden to match.
		searchKeyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String s = AddressSelActivity.this.searchKeyEditText.getText().toString();
				if (hasFocus) {
					if (s.equals(getResources().getString(R.string.mapSearchInputTip))) {
						AddressSelActivity.this.searchKeyEditText.setText("");
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(AddressSelActivity.this.searchKeyEditText, InputMethodManager.SHOW_FORCED);
				} else {
					if (s.equals("")) {
						AddressSelActivity.this.searchKeyEditText.setText(getResources().getString(R.string.mapSearchInputTip));
					}
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(AddressSelActivity.this.searchKeyEditText.getWindowToken(), 0);
				}
			}
		});
		mAdapter = new SimpleTextAdapter(this, address);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		// Both extras default to -1, and a preset point is used only when neither equals -1; for
		// example lat 31.2 and lng 121.5 start a reverse geocode whose result marks that point and
		// zooms to level 15.
		double lat=this.getIntent().getDoubleExtra("lat", -1);
		double lng=this.getIntent().getDoubleExtra("lng", -1);
		if(lat!=-1&&lng!=-1)
		{
			lastLatLng =new LatLng(lat, lng);
			curMarker=null;
			clickLatLng=lastLatLng;

			// Search radius of 200 metres in AMap coordinates; the answer arrives in
			// onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lastLatLng.latitude,lastLatLng.longitude), 200,"autonavi");
			geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		}

	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every text change sends a new input-tip request, except the placeholder, which this
		// class sets itself on blur.
		String text = s.toString();
		if (!text.equals(getResources().getString(R.string.mapSearchInputTip))) {
			searchData(s);
		}
	}

	/**
	 * Grey tip colour while the placeholder is shown, normal text colour otherwise.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String text = AddressSelActivity.this.searchKeyEditText.getText().toString();
		if (text.equals(getResources().getString(R.string.mapSearchInputTip))) {
			AddressSelActivity.this.searchKeyEditText.setTextColor(getResources().getColor(R.color.fx_text_tip_gray));
		} else {
			AddressSelActivity.this.searchKeyEditText.setTextColor(getResources().getColor(R.color.fx_text_gray));
		}
	}

	/**
	 * Each tip is mapped to name, district and adCode, and the list is made visible again; a null
	 * tip list leaves the list empty.
	 */
	private void searchData(CharSequence s) {
		final String newText = s.toString();
		Inputtips inputTips = new Inputtips(AddressSelActivity.this, new Inputtips.InputtipsListener() {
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
						oa.adCode = tipList.get(i).getAdcode();
						data.add(oa);
					}
				}
				address.addAll(data);
				mAdapter.notifyDataSetChanged();

			}
		});
		try {
			inputTips.requestInputtips(newText, "");// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emptying the text and putting the tip name in the hint makes doSearchQuery use the hint as
	 * its keyword, because it falls back to the hint when the text is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		curAddress = address.get(position);
		searchKeyEditText.setText("");
		searchKeyEditText.setHint(address.get(position).name);
		doSearchQuery();
		mListView.setVisibility(View.GONE);
	}

	/**
	 * One dialog is created on first use and reused; its message shows keyWord, so doSearchQuery
	 * sets keyWord before calling this.
	 */
	private void showProgressDialog() {
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索:\n" + keyWord);
		progDialog.show();
	}

	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Starts a fresh search at page 0 with 10 results per page, scoped to curAddress's adCode when
	 * a tip was picked and to no city otherwise; the result goes to onPoiSearched, which dismisses
	 * the dialog.
	 */
	private void doSearchQuery() {
		currentPage = 0;
		if (searchKeyEditText.getText().toString().length() <= 0) {
			keyWord = searchKeyEditText.getHint().toString();
		} else {
			keyWord = searchKeyEditText.getText().toString();
		}
		showProgressDialog();
		if (curAddress != null) {
			query = new PoiSearch.Query(keyWord, "", curAddress.adCode);
		} else {
			query = new PoiSearch.Query(keyWord, "", "");
		}

		query.setPageSize(10);
		query.setPageNum(currentPage);
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	private void initMap() {
		// The null check keeps the listeners and the geocoder from being set up twice.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			// 实例化地理编码查询类
			geocoderSearch = new GeocodeSearch(this);
			// 给查询结果监听器设置监听器
			geocoderSearch.setOnGeocodeSearchListener(this);
		}
	}

	/**
	 * This and the three overrides below pass each activity lifecycle step on to the MapView,
	 * which needs them to manage its map.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0x9001:
			// A null marker means nothing is selected yet, for example right after a map tap and
			// before its address arrives.
			if (curMarker == null) {
				EToast.show(this, "请选择一个位置作为起点");
			} else {
				// The marker title is the POI title or the formatted address, returned together
				// with the marker's position.
				Intent data = new Intent();
				data.putExtra("name", curMarker.getTitle());
				data.putExtra("lat", curMarker.getPosition().latitude);
				data.putExtra("lng", curMarker.getPosition().longitude);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}

	}
	
	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		dissmissProgressDialog();// 隐藏对话框

		// rCode 0 is success; every other code shows a toast, and 27 has its own message.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(query)) {
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						// Only the first POI is marked, and clearing first removes earlier markers
						// so a single selection remains on the map.
						aMap.clear();// 清理之前的图标

						TextView textView = new TextView(this);
						textView.setText(poiItems.get(0).getTitle());
						textView.setBackgroundResource(R.drawable.rectangle);
						textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						textView.setTextColor(Color.BLACK);
						textView.setGravity(Gravity.CENTER_HORIZONTAL);
						// The label view is rendered as the marker icon, and the same text is kept
						// as the title that confirm returns.
						curMarker = aMap
								.addMarker(new MarkerOptions()
										.position(
												new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint()
														.getLongitude())).icon(BitmapDescriptorFactory.fromView(textView)).title(poiItems.get(0).getTitle()));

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

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Tapping a marker selects it and centres the map on it; returning true marks the tap as
		// handled.
		aMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
		curMarker = marker;
		return true;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// The old selection is dropped until onRegeocodeSearched builds the new marker at
		// clickLatLng.
		curMarker=null;
		clickLatLng =latLng;
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude,latLng.longitude), 200,"autonavi");
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
		// If the layout takes focus, the field loses it, so the field's listener restores the
		// placeholder and hides the keyboard.
		search_layout.requestFocus();
		search_layout.requestFocusFromTouch();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// rCode is not checked: any non-null result clears the map, marks clickLatLng with the
		// formatted address and zooms there to level 15.
		if (result != null) {
			aMap.clear();// 清理之前的图标

			TextView textView = new TextView(this);
			textView.setText(result.getRegeocodeAddress().getFormatAddress());
			textView.setBackgroundResource(R.drawable.rectangle);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			curMarker = aMap.addMarker(new MarkerOptions().position(clickLatLng).icon(BitmapDescriptorFactory.fromView(textView)).title(result.getRegeocodeAddress().getFormatAddress()));

			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clickLatLng, 15));

		}
	}
	/**
	 * One tip row: display name, district text and the area code used to scope the POI search.
	 */
	public class OutterAdress {
		public String name;
		public String desc;
		public String adCode;
	}

	/**
	 * Shows the name and district of each tip, reusing row views through a ViewHolder kept in the
	 * view's tag.
	 */
	public class SimpleTextAdapter extends BaseListAdapter<OutterAdress> {
		public SimpleTextAdapter(Context context, List<OutterAdress> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				// inflater is inherited from BaseListAdapter.
				convertView = inflater.inflate(R.layout.lp_outter_addresssel_item, null);

				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.as_item_name);
				holder.desc = (TextView) convertView.findViewById(R.id.as_item_desc);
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

		class ViewHolder {
			public TextView name;
			public TextView desc;
		}

	}

}
