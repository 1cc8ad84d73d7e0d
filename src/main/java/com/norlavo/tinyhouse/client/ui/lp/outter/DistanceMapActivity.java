/*
 * Measures a path that the user draws by tapping the map. The intent's lat, lng and name give a
 * labelled home marker, which setUpMap adds again after each aMap.clear. data holds the tapped
 * points in order. The first point shows a start label; from the second on, draw() redraws the
 * line, the vertex icons and a label with the total length in km. Tapping that label drops the
 * last point, while tapping the start label or the clear button drops them all.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

import java.util.ArrayList;

public class DistanceMapActivity extends TitleBarActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener {
	/**
	 * Tapped points in tap order; the polyline and the distance are computed from this list.
	 */
	private ArrayList<LatLng> data = new ArrayList<LatLng>();
	private MapView mapView;
	private AMap aMap;
	private Button titleRightButton;
	/**
	 * Start label shown while only one point exists.
	 */
	private Marker markerFrom;
	/**
	 * Total-distance label at the last point; tapping it removes that point.
	 */
	private Marker markerTo;
	private double lat;
	private double lng;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("点击地图开始测距");
		titleBar.showBackView();
		titleBar.setBackDrawable(this.getResources().getDrawable(R.drawable.title_back_selector));
		titleRightButton = new Button(this);
		titleRightButton.setBackgroundResource(R.drawable.login_btn_selector);
		titleRightButton.setTextColor(Color.WHITE);
		titleRightButton.setText("清空");
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DistanceMapActivity.this.setTitle("点击地图开始测距");
				data.clear();
				aMap.clear();
				setUpMap();
			}
		});
		titleBar.setRightView(titleRightButton);
		setContentView(R.layout.distance_map);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// Missing extras fall back to -1, which is then used as a coordinate as it stands.
		lat = this.getIntent().getDoubleExtra("lat", -1);
		lng = this.getIntent().getDoubleExtra("lng", -1);
		name=this.getIntent().getStringExtra("name");
		initMap();
	}
	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setUpMap();
		aMap.setOnMapClickListener(this);
		// Opens at zoom 12 centred on the home point.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(lat, lng), 12));
		aMap.setOnMarkerClickListener(this);
		
	}

	private void setUpMap() {
		LatLng p = new LatLng(lat, lng);
		TextView textView = new TextView(this);
		textView.setText(name);
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(15, 10, 15, 20);
		aMap.addMarker(new MarkerOptions().position(p).icon(BitmapDescriptorFactory.fromView(textView)).title(""));
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onResume() {
		super.onResume();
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
	public void onMapClick(LatLng latlng) {
		setTitle("继续点击地图");
		data.add(latlng);
		// From the second point on, the single start label is replaced by the full drawing.
		if (data.size() >= 2) {
			markerFrom.remove();
			draw();
		} else {
			drawFrom(latlng);
		}
	}

	private void drawFrom(LatLng latlng) {
		String name = "起点";

		TextView textView = new TextView(this);
		textView.setText(name);
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_white, 0);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		markerFrom = aMap.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromView(textView)));
	}

	/**
	 * Rebuilds everything from data: the home marker, a 10-pixel solid geodesic line, icons at the
	 * inner points, start and end icons, and a label with the sum of the segment lengths.
	 */
	private void draw() {
		aMap.clear();
		setUpMap();
		PolylineOptions poly = new PolylineOptions();
		aMap.addPolyline(poly.addAll(data).width(10).setDottedLine(false).geodesic(true)
				.color(getResources().getColor(R.color._main_color)));

		float dis = 0;
		// The loop sums each segment and places inner-point icons; i runs from 0 to size-2 and
		// i==0 is skipped, so with 4 points icons go on points 1 and 2, while points 0 and 3 get
		// the start and end icons below.
		for (int i = 0; i < data.size() - 1; i++) {
			dis += AMapUtils.calculateLineDistance(data.get(i), data.get(i + 1));
			if (i == 0) {
			} else {
				aMap.addMarker(new MarkerOptions().position(data.get(i)).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.distance_1)));
			}
		}
		{
			aMap.addMarker(new MarkerOptions().position(data.get(0)).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.start)));
			aMap.addMarker(new MarkerOptions().position(data.get(data.size() - 1)).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.distance_2)));
		}

		TextView textView = new TextView(this);
		// calculateLineDistance returns metres, so segments of 1200 and 800 give 2000/1000 =
		// 2.0km.
		textView.setText(dis / 1000 + "km");
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_white, 0);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		markerTo = aMap.addMarker(new MarkerOptions().position(data.get(data.size() - 1)).icon(
				BitmapDescriptorFactory.fromView(textView)));
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		if(marker.equals(markerTo))
		{
			aMap.clear();
			// Removes the last point; with two or more left the path is redrawn, otherwise the one
			// remaining point gets its start label again.
			data.remove(data.size()-1);
			setTitle("继续点击地图");
			if (data.size() >= 2) {
				draw();
			} else {
				drawFrom(data.get(0));
			}
			// The aMap.clear above also removed the home marker, so it is added again here.
			setUpMap();
		}
		if(marker.equals(markerFrom))
		{
			// Start label tapped: resets to the empty state, as the clear button does.
			setTitle("点击地图开始测距");
			data.clear();
			aMap.clear();
			setUpMap();
		}
		// Returning true marks every marker tap as handled.
		return true;
	}

}
