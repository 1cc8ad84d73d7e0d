/*
 * Lists topics from getFullInfoEstates for the city area saved in shared preferences, passing the
 * device's position when a fix is available. Enabling AMap's location layer makes AMap call
 * activate, which starts LocationManagerProxy updates, and each AMapLocation callback runs
 * loadData, which replaces the shown list. onPause calls deactivate to stop updates and release
 * the manager. Tapping a row opens LPActivity2 with that topic's estate id.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.FullInfoEstateListAdapter;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FullInfoEstatesActivity extends TitleBarActivity implements
		LocationSource, AMapLocationListener {

	private com.handmark.pulltorefresh.library.PullToRefreshListView mListview;

	/**
	 * The adapter holds this same list instance, so loadData's clear and addAll followed by
	 * notifyDataSetChanged update the rows.
	 */
	private List<_FullInfoTopic> info = new ArrayList<_FullInfoTopic>();
	private FullInfoEstateListAdapter mAdapter;

	private MapView mapView;
	private AMap aMap;

	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar();
		mListview = new PullToRefreshListView(this);
		setContentView(mListview);
		mAdapter = new FullInfoEstateListAdapter(this, info);
		mListview.setAdapter(mAdapter);

		// 点击进小区详情
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(FullInfoEstatesActivity.this,
						LPActivity2.class);
				// Position 0 of the pull-to-refresh list is its refresh header, so row n is info.get(n-1).
				intent.putExtra("estateId",
						info.get(position - 1).getFullInfoEstate().getEstateId());
				startActivity(intent);
			}
		});
		// The content view is the list alone; mapView only hosts aMap, whose location layer drives
		// loading.
		mapView = new MapView(this);
		initMap();
	}

	private void initMap() {
		// The null check makes setUpMap run at most once for each aMap instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		System.out.println("onPause");
		super.onPause();
		mapView.onPause();
		deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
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

	@Override
	public void activate(OnLocationChangedListener listener) {
		System.out.println("activate");
		mListener = listener;
		// The manager is null after deactivate, so a later activate creates a new one and requests
		// updates again.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(FullInfoEstatesActivity.this);
			// 第一个参数是定位provider，第二个参数是时间间隔（毫秒），第三个参数距离间隔单位是米，第四个参数是定位监听者
			mAMapLocationManager.requestLocationData(
					"lbs", 60 * 1000, 10, this);

		}

	}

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

	private void setTitleBar() {
		setTitle("往期全解");
		titleBar.showBackView();

		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));

		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
	}

	/**
	 * Only the AMapLocation overload below acts on updates; this one and the provider callbacks
	 * are empty.
	 */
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
	public void onLocationChanged(AMapLocation amapLocation) {
		// A missing listener or location loads without coordinates, while a location with a
		// nonzero error code loads nothing.
		if (mListener != null && amapLocation != null) {
			if (amapLocation.getAMapException().getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);

				double positionLat = amapLocation.getLatitude();
				double positionLng = amapLocation.getLongitude();

				// BigDecimal.valueOf goes through Double.toString, so a latitude of 30.25 becomes
				// exactly 30.25 rather than its binary expansion.
				loadData(BigDecimal.valueOf(positionLat),
						BigDecimal.valueOf(positionLng));
			}
		} else {
			loadData(null, null);
		}
	}

	private void loadData(final BigDecimal lat, final BigDecimal lng) {

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result == null) {
					return;
				} else {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;

					// The list is read from the response's data under "fullInfoTopicList".
					List<_FullInfoTopic> tmpInfo = (List<_FullInfoTopic>) json
							.dataToObjectList("fullInfoTopicList",
									_FullInfoTopic.class);

					// Results replace the list already shown, so each load shows only its own topics.
					info.clear();
					info.addAll(tmpInfo);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				String infoShare = (String) ESharedPerferenceHelper.Get(
						"selectInfo", String.class);
				SmallHouseJsonBean bean = null;
				if (infoShare != null && !infoShare.equals("")) {
					ZfSelectInfo tmp = JSON.parseObject(infoShare,
							ZfSelectInfo.class);
					FoundSvcImpl foundSvc = new FoundSvcImpl();

					// Longitude comes before latitude in this call; both are null when loading
					// without a fix.
					bean = foundSvc.getFullInfoEstates(tmp.getCityAreaId(),
							lng, lat);
				}
				return bean;
			}
		}.execute();
	}
}
