/*
 * Shows a map of the stored city's districts, each labelled with its estate count, and switches to
 * individual estates around the camera center when a district is tapped or the map is zoomed past
 * level 10. The district list `areas`, the query object `info` and the mode `flag` are shared by
 * the two background requests, the marker drawers and the map callbacks. `onCreate` parses the
 * saved city, wires the map, then starts loading district counts. The camera-finish callback then
 * toggles between district markers (zoom at most 10) and estate markers fetched for the new
 * center. Location updates follow the `LocationSource` `activate`/`deactivate` pair.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MapActivity extends TitleBarActivity implements LocationSource, AMapLocationListener,
        View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {
    private AMap aMap;
    private MapView mapView;
    /**
     * Center of the saved city, used only for the first camera move; it stays null when no city is
     * stored.
     */
    private LatLng p;
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    /**
     * District list filled by `getAllAreasByCity`; the district drawer and `onMapLoaded` read it,
     * and it decides whether zooming out can redraw districts.
     */
    private List<CityArea> areas = new ArrayList<CityArea>();
    /**
     * Request parameters for both server calls: the city id, plus center coordinates overwritten
     * on every district tap or camera stop above zoom 10.
     */
    private ZfSelectInfo info = new ZfSelectInfo();
    /**
     * True while the map shows estate markers whose attached object is an Integer estate id, false
     * while it shows district markers whose object is a LatLng; `onMarkerClick` casts according to
     * this.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zf_map);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        setTitleBar();

        // An empty string or the literal text "null" counts as no city, leaving `p` null so the
        // camera keeps its default position.
        String citybean = (String) ESharedPerferenceHelper.Get("city_bean", String.class);
        if (citybean != null && !citybean.equals("") && !citybean.equals("null")) {
            CityArea city = JSON.parseObject(citybean, CityArea.class);
            p = new LatLng(city.getCityAreaLatitude(), city.getCityAreaLongitude());
        }
        // `p` must be set before this call because `setUpMap` reads it for the initial camera
        // move.
        initMap();
        initView();
        getAllAreasByCity();
    }

    private void setTitleBar() {
        titleBar.showBackView();
        titleBar.setBackDrawable(this.getResources().getDrawable(R.drawable.title_back_selector));
        this.setTitle("地图找房");
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initMap() {

        // Only the first call fetches the map and registers listeners, so repeated calls add
        // nothing.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // With this activity as location source, enabling the location layer on the next lines
        // makes the map call `activate`.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        if (p != null) {
            // Zoom 10 equals the threshold in `onCameraChangeFinish`, so the map opens in district
            // mode.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 10f));
        }
    }

    /**
     * 获取当前城市下所有的区域
     *
     */
    private void getAllAreasByCity() {
        // The request runs in `doInBackground`; `onPostExecute` closes the dialog opened in
        // `onPreExecute` and then handles the result.
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object data) {
                stopProgressDialog();
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;

                if (null != json) {
                    // "00000" marks success: districts are appended to `areas` and drawn if any
                    // exist. Other codes show the server's info text, and a null result only
                    // closes the dialog.
                    if (json.getCode().equals("00000")) {
                        List<CityArea> citysTmp = new ArrayList<CityArea>();
                        citysTmp = json.dataToObjectList("cityAreaList", CityArea.class);
                        areas.addAll(citysTmp);
                        if (areas.size() > 0) {
                            drawMarkers();
                        }
                    } else {
                        EToast.show(MapActivity.this, json.getInfo());
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                // The city id is read again from preferences; if none is stored, the request is
                // still sent with whatever id `info` already holds.
                String cityShare = (String) ESharedPerferenceHelper.Get("city_bean", String.class);
                if (cityShare != null && !cityShare.equals("") && !cityShare.equals("null")) {
                    com.norlavo.tinyhouse.platform.domain.pojo.CityArea city = JSON.parseObject(cityShare,
                            com.norlavo.tinyhouse.platform.domain.pojo.CityArea.class);
                    info.setCityAreaId(city.getCityAreaId());
                }
                SmallHouseJsonBean json = new ZfSvcImpl().getCityHouseCounts(info);
                return json;
            }

        }.execute();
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
        // Stops any location updates and clears mListener.
        deactivate();
        mapView.onDestroy();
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

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Only results with error code 0 reach the map's listener. After `deactivate` clears
            // `mListener`, updates are dropped.
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The manager is created once per activation and asks for updates at most every 60 * 1000
        // ms (one minute) or every 10 metres.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            /*
			 * 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
            mAMapLocationManager.requestLocationData("lbs", 60 * 1000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    /**
     * Clears the map and enters district mode. Each district with at least one estate gets a
     * marker whose icon is a TextView showing its name and count. Its title is the area id and its
     * object is its LatLng, which a tap uses as the new center. Districts with a count of 0 get no
     * marker.
     */
    public void drawMarkers() {
        aMap.clear();// 清除掉所有的marker点
        flag = false;

        for (int i = 0; i < areas.size(); i++) {
            LatLng p = new LatLng(areas.get(i).getCityAreaLatitude(), areas.get(i).getCityAreaLongitude());
            TextView textView = new TextView(this);
            textView.setText(areas.get(i).getCityAreaName() + "\n" + areas.get(i).getEstateCount());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.rectangle);
            textView.setPadding(15, 10, 15, 20);
            if (areas.get(i).getEstateCount() > 0) {
                Marker marker = aMap.addMarker(new MarkerOptions().position(p).title("" + areas.get(i).getCityAreaId())
                        .icon(BitmapDescriptorFactory.fromView(textView)));// 设置marker图标
                marker.setObject(p);
            }
        }
    }

    @Override
    public void onMapLoaded() {

        // If the district request has not returned yet, `areas` is empty and the camera is left
        // alone. Otherwise the bounds are fitted with 10 px padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < areas.size(); i++) {
            LatLng p = new LatLng(areas.get(i).getCityAreaLatitude(), areas.get(i).getCityAreaLongitude());
            // The bounds collect every area, so one move fits them all.
            builder.include(p);
        }
        if (areas.size() > 0) {
            LatLngBounds bounds = builder.build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));// 移动地图至合适大小显示所有的标记点
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // In estate mode the marker object is the estate id, passed as "estateId" to
        // EstateActivity. In district mode the tapped district becomes the query center, the
        // camera zooms to 11 (above the district threshold of 10), and estates are loaded.
        if (flag) {
            Intent intent = new Intent(this, EstateActivity.class);
            intent.putExtra("estateId", (Integer) marker.getObject());// 小区id传递
            startActivity(intent);
        } else {
            info.setCenterLatitude(BigDecimal.valueOf(((LatLng) marker.getObject()).latitude));
            info.setCenterLongitude(BigDecimal.valueOf(((LatLng) marker.getObject()).longitude));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom((LatLng) marker.getObject(), 11f));
            getHouses();
        }

        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }

    /**
     * 获取所有房源数据
     */
    private void getHouses() {
        // The old markers are removed before the request, so nothing stale stays visible while
        // loading.
        aMap.clear();
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object data) {
                stopProgressDialog();
                SmallHouseJsonBean json = (SmallHouseJsonBean) data;

                // Unlike the district request, a null result here shows a generic error toast.
                if (null != json) {
                    if (json.getCode().equals("00000")) {
                        List<Estate> housesTmp = new ArrayList<Estate>();
                        housesTmp = json.dataToObjectList("estateList", Estate.class);
                        drawMarkers(housesTmp);
                    } else {
                        Toast.makeText(MapActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    EToast.showError(MapActivity.this);
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean json = new ZfSvcImpl().getHouses(info, null, null);
                return json;
            }

        }.execute();
    }

    /**
     * 添加标记
     *
     * @param estates Estate
     */
    public void drawMarkers(List<Estate> estates) {
        // Clears the map, enters estate mode, and draws one marker per estate with no count
        // filter.
        aMap.clear();// 清除掉所有的marker点
        flag = true;
        for (int i = 0; i < estates.size(); i++) {
            LatLng p = new LatLng(estates.get(i).getEstateLatitude(), estates.get(i).getEstateLongitude());
            TextView textView = new TextView(this);
            // A null price shows a no-quote label; otherwise the price is followed by a
            // yuan-per-square-metre unit built with the superscript-two character.
            if (estates.get(i).getEstatePrice() != null) {
                textView.setText(
                        estates.get(i).getEstateName() + "\n" + estates.get(i).getEstatePrice() + "元/m" + "\u00B2");
            } else {
                textView.setText(estates.get(i).getEstateName() + "\n" + "暂无报价 ");
            }
            textView.setBackgroundResource(R.drawable.rectangle);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            textView.setPadding(15, 10, 15, 20);
            Marker marker = aMap.addMarker(new MarkerOptions().position(p)
                    .icon(BitmapDescriptorFactory.fromView(textView)).title("" + estates.get(i).getEstateId()));// 设置marker图标
            // The estate id is stored as the marker object; `onMarkerClick` reads it back as
            // Integer while `flag` is true.
            marker.setObject(estates.get(i).getEstateId());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // At zoom 10 or less, the districts are redrawn, or the map is simply cleared if none
        // loaded. For example, stopping at zoom 12 sets estate mode, stores the camera target as
        // center and requests estates. Every camera stop above 10 sends a new request.
        if (cameraPosition.zoom <= 10) {
            flag = false;
            if (areas.size() > 0) {
                drawMarkers();
            } else {
                aMap.clear();
            }

        } else {
            flag = true;
            info.setCenterLatitude(BigDecimal.valueOf(cameraPosition.target.latitude));
            info.setCenterLongitude(BigDecimal.valueOf(cameraPosition.target.longitude));
            getHouses();
        }
    }

}
