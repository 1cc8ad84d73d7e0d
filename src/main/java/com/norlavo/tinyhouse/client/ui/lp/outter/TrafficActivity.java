package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.apponit.map.MapBaseActivity;

/**
 * 路线
 * Shows the destination from the "lat", "lng" and "name" extras on a map. When the device knows
 * its last location, that point is marked too and joined to the destination by a straight line,
 * with the straight-line distance shown below the map. No route service is used.
 */
public class TrafficActivity extends MapBaseActivity {

	private double lat;
	private double lng;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lat = getIntent().getDoubleExtra("lat", -1);
		lng = getIntent().getDoubleExtra("lng", -1);
		name = getIntent().getStringExtra("name");
		setTitle(name == null ? "路线" : name);
		setContentView(R.layout.lp_outter_traffic);
		mapView = (MapView) findViewById(R.id.lp_outter_traffic_map);
		mapView.onCreate(savedInstanceState);
		init(mapView);
		showRoute();
	}

	private void showRoute() {
		LatLng to = new LatLng(lat, lng);
		aMap.addMarker(new MarkerOptions().position(to)
				.icon(BitmapDescriptorFactory.fromView(label(name == null ? "终点" : name))));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(to, 12));

		TextView info = (TextView) findViewById(R.id.lp_outter_traffic_info);
		Location location = lastLocation();
		if (location == null) {
			info.setText("暂时无法获取您的位置");
			return;
		}
		LatLng from = new LatLng(location.getLatitude(), location.getLongitude());
		aMap.addMarker(new MarkerOptions().position(from)
				.icon(BitmapDescriptorFactory.fromView(label("我的位置"))));
		aMap.addPolyline(new PolylineOptions().add(from, to).width(10)
				.color(getResources().getColor(R.color._main_color)));
		float distance = AMapUtils.calculateLineDistance(from, to);
		info.setText(String.format("距离%s约%.1f公里", name == null ? "" : name, distance / 1000));
	}

	private TextView label(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setBackgroundResource(R.drawable.rectangle);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(15, 10, 15, 20);
		return textView;
	}

	/**
	 * The newest last-known fix among the enabled providers, or null without one or without the
	 * location permission.
	 */
	private Location lastLocation() {
		Location best = null;
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (manager == null) {
				return null;
			}
			for (String provider : manager.getProviders(true)) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
