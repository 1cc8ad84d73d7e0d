/*
 * Shows one estate and the places around it on an AMap map, with a tab pager of place categories
 * beneath it. onCreate reads the estate id and prepares the MapView, then initData fetches the
 * estate. On a successful response, initView wires the buttons and pager and starts a second
 * request for nearby places through loadData, and initMap centres the map on the estate. The
 * estate, aMap and categoryPlaces fields are shared by these steps. Selecting a page redraws the
 * markers for that category, and the lifecycle overrides pass each event on to the MapView.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.Place;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class LPOutterActivity2 extends TitleBarActivity implements
		View.OnClickListener, AMap.OnMarkerClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Looked up only when a valid estateId arrives, so it stays null otherwise; every lifecycle
	 * forwarder checks for null because of this.
	 */
	private MapView mapView;
	/**
	 * Assigned once in initMap; marker drawing, the camera and the traffic toggle all use it
	 * afterwards.
	 */
	private AMap aMap;
	private ToggleButton mDistanceButton;
	private ToggleButton mJTButton;
	private ToggleButton mLXButton;

	private PagerSlidingTabStrip mLabelPageerSliding;
	private ViewPager mLabelViewPger;

	private Integer estateId;
	/**
	 * Set in the initData callback; every later step that reads coordinates or the name runs only
	 * after it is non-null.
	 */
	private Estate estate;

	/**
	 * Backs the pager: each page index selects one entry, whose places are drawn as markers.
	 */
	private ArrayList<CategoryPlace> categoryPlaces = new ArrayList<CategoryPlace>();
	private AroundFragmentAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lp_outter);
		setTitleBar();
		// -1 is the sentinel for a missing extra; in that case only the title bar is set up.
		estateId = getIntent().getIntExtra("estateId", -1);
		if (estateId != -1) {
			mapView = (MapView) findViewById(R.id.map);
			// The MapView gets the saved state before initMap calls getMap on it.
			mapView.onCreate(savedInstanceState);// 此方法必须重写
			initData(estateId);
		}
	}

	/** 初始化楼盘信息 */
	private void initData(final int estateId) {

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					final SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						// "00000" is treated as success; any other code shows the server's info
						// text as a toast.
						if (json.getCode().equals("00000")) {
							estate = json.dataToObject("estate", Estate.class);
							if (estate == null) {
								EToast.showError(LPOutterActivity2.this);
							} else {
								// initView starts the places request, and initMap sets aMap and
								// the estate marker that drawMarker builds on.
								initView();
								initMap();
							}
						} else {
							EToast.show(LPOutterActivity2.this, json.getInfo());
						}
					}
				}
			}

			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLPInfo2(estateId);
			};
		}.execute();
	}

	private void setTitleBar() {
		setTitle("位置及周边");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
	}

	private void initView() {
		mDistanceButton = (ToggleButton) findViewById(R.id.lp_outter_distance);
		mJTButton = (ToggleButton) findViewById(R.id.lp_outter_jt);
		mLXButton = (ToggleButton) findViewById(R.id.lp_outter_lx);

		mJTButton.setOnClickListener(this);
		mLXButton.setOnClickListener(this);
		mDistanceButton.setOnClickListener(this);

		mLabelPageerSliding = (PagerSlidingTabStrip) findViewById(R.id.lp_outter_pagersliding);
		mLabelViewPger = (ViewPager) findViewById(R.id.lp_outter_label_viewpager);
		mLabelPageerSliding.setOnPageChangeListener(this);

		// Only delegates to loadData; the pager is filled in that request's callback.
		initLabelLayout();

	}

	/** 初始化标签 */
	private void initLabelLayout() {
		loadData();
	}

	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The map object is fetched once and reused if initMap runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setUpMap();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// The estate's name is rendered in a styled TextView that becomes the marker bitmap, so
		// the label shows on the map without tapping; the padding values are pixels.
		LatLng p = new LatLng(estate.getEstateLatitude(),
				estate.getEstateLongitude());
		TextView textView = new TextView(this);
		textView.setText(estate.getEstateName());
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(15, 10, 15, 20);
		aMap.addMarker(new MarkerOptions().position(p)
				.icon(BitmapDescriptorFactory.fromView(textView)).title(""));
		// 设置中心点和缩放比例
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 15));
		// Marker clicks go to onMarkerClick, which consumes them.
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
		// mapView is null when the activity started without an estateId.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}

	/**
	 * 清除所有标注，只保留楼盘标注
	 */
	private void clearMarker() {
		// clear removes every marker, including the estate's own, so it is re-added here with the
		// same styling as setUpMap.
		aMap.clear();
		LatLng p = new LatLng(estate.getEstateLatitude(),
				estate.getEstateLongitude());
		TextView textView = new TextView(this);
		textView.setText(estate.getEstateName());
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(15, 10, 15, 20);
		aMap.addMarker(new MarkerOptions().position(p)
				.icon(BitmapDescriptorFactory.fromView(textView)).title(""));
	}

	private void loadData() {

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					final SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							// The parsed list only gates success or error here; the pager and
							// markers are driven by categoryPlaces.
							List<Place> places = json.dataToObjectList(
									"placeList", Place.class);
							if (places == null) {
								EToast.showError(LPOutterActivity2.this);
							} else {
								// A new adapter is built on each successful load, and the tab
								// strip is bound only after the pager has that adapter.
								mAdapter = new AroundFragmentAdapter(
										getSupportFragmentManager());
								mAdapter.setData(categoryPlaces);
								mLabelViewPger.setAdapter(mAdapter);
								mLabelPageerSliding.setViewPager(mLabelViewPger);
								// 加载地图上的点标注
								drawMarker(categoryPlaces.get(0).getPlaces());
							}
						} else {
							EToast.show(LPOutterActivity2.this, json.getInfo());
						}
					} else {
						EToast.showError(LPOutterActivity2.this);
					}
				} else {
					EToast.showError(LPOutterActivity2.this);
				}
			}

			protected Object doInBackground() throws HttpException {
				// Longitude is passed before latitude here, the reverse of LatLng's order; 5000 is
				// the search radius argument.
				return new LPSvc().getPlaces(estate.getEstateLongitude(),
						estate.getEstateLatitude(), 5000, null);
			};
		}.execute();
	}

	/**
	 * Redraws from scratch: clearMarker leaves only the estate marker, then one marker per place
	 * is added, labelled and titled with its short name.
	 */
	private void drawMarker(ArrayList<Place> places) {
		clearMarker();
		for (Place place : places) {
			LatLng p = new LatLng(place.getPlaceLatitude(),
					place.getPlaceLongitude());
			TextView textView = new TextView(this);
			textView.setText(place.getPlaceShortName());
			textView.setBackgroundResource(R.drawable.rectangle);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setPadding(15, 10, 15, 20);
			aMap.addMarker(new MarkerOptions().position(p)
					.icon(BitmapDescriptorFactory.fromView(textView))
					.title(place.getPlaceShortName()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lp_outter_distance:
			// The distance view receives the estate's coordinates and name as "lat", "lng" and
			// "name" extras.
			Intent intent1 = new Intent(LPOutterActivity2.this, DistanceMapActivity.class);
			intent1.putExtra("lat", estate.getEstateLatitude());
			intent1.putExtra("lng", estate.getEstateLongitude());
			intent1.putExtra("name", estate.getEstateName());
			startActivity(intent1);
			break;
		case R.id.lp_outter_jt:
			// Checked means the traffic layer is on and the label takes the main colour; unchecked
			// turns the layer off and resets the label to black.
			if(mJTButton.isChecked()){
				mJTButton.setTextColor(getResources().getColor(R.color._main_color));
			}else{
				mJTButton.setTextColor(Color.BLACK);
			}
			aMap.setTrafficEnabled(mJTButton.isChecked());
			break;
		case R.id.lp_outter_lx:
			// Same extras as the distance view, sent to the route screen.
			Intent intent = new Intent(LPOutterActivity2.this, TrafficActivity.class);
			intent.putExtra("lat", estate.getEstateLatitude());
			intent.putExtra("lng", estate.getEstateLongitude());
			intent.putExtra("name", estate.getEstateName());
			startActivity(intent);
			break;
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so the map's default marker handling does not run.
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// A tab swipe or tap redraws markers for the category at that index.
		drawMarker(categoryPlaces.get(position).getPlaces());
	}

}
