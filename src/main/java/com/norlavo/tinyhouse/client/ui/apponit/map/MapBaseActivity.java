package com.norlavo.tinyhouse.client.ui.apponit.map;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

/**
 * Base of the booking map screens. A subclass sets its layout, finds its MapView into mapView,
 * calls mapView.onCreate(savedInstanceState) and then init(mapView); this class forwards the rest
 * of the MapView lifecycle and routes marker taps to onMarkerClick.
 */
public class MapBaseActivity extends TitleBarActivity implements AMap.OnMarkerClickListener {

	protected MapView mapView;
	protected AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBack();
		setDefaultTitleBarBackground();
	}

	protected void init(MapView mapView) {
		this.mapView = mapView;
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * Returning false keeps the map's default marker handling.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}
}
