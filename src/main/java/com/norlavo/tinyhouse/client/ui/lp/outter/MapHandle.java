/*
 * Draws one category of places as markers around the estate on an AMap map and handles marker taps
 * and info windows. drawMarkers clears the map, adds a marker for each Place with the category's
 * icon and code, stores the marker back on the Place, then animates to the estate and adds its
 * label marker. A tap on a titled marker makes it current and opens its info window. Building that
 * window in render swaps the marker to its checked icon and restores the one checked before.
 * changeMapCenter reopens the current marker's window and onMapClick hides it.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.ArrayList;

/**
 * @Description: 商圈页面地图处理类
 */
public class MapHandle implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

	private AMap aMap;
	private Estate estate;
	/**
	 * 屏幕当前显示的marker
	 */
	private Marker currentMarker;
	private Activity context;
	/**
	 * The marker now showing the checked icon. drawMarkers resets it because aMap.clear removes
	 * all markers.
	 */
	private Marker checkedMarker;
	/**
	 * Icon from the last drawMarkers call. Every marker from that call shares it, so render can
	 * restore any of them with it.
	 */
	private BitmapDescriptor normalIcon;
	
	/**
	 * Registers this object as the map's marker-click listener, info-window adapter and map-click
	 * listener.
	 */
	public MapHandle(AMap aMap, Estate estate, Activity context){
		this.aMap = aMap;
		this.estate = estate;
		this.context = context;
	
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnMapClickListener(this);
	}
	
	/**
	 * 将传入的代表地点的list绘制到地图上
	 * @param code
	 * @param places
	 */
	public void drawMarkers(Integer code ,ArrayList<Place> places) {
		// clear also removes the estate label marker, which drawCenterEstate adds back after the
		// camera move.
		aMap.clear();
		checkedMarker = null;
		for (int i = 0; i < places.size(); i++) {
			Place place = places.get(i);
            LatLng p = new LatLng(place.getPlaceLatitude(),place.getPlaceLongitude());
            
            // Defaults to the jiaoyu icon, so a code that matches none of the types below still
            // draws.
            BitmapDescriptor bd = BitmapDescriptorFactory  
            	    .fromResource(R.drawable.jiaoyu);
            //根据所传参数选择图标
            if(code.equals(PlaceType.TRAFFIC.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.jiaotong);
            }else if(code.equals(PlaceType.EDUCATION.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.jiaoyu);
            }else if(code.equals(PlaceType.HOSPITAL.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.yiliao);
            }else if(code.equals(PlaceType.LIFE.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.shenghuo);
            }else if(code.equals(PlaceType.ENTERTAINMENT.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.xiuxian);
            }else if(code.equals(PlaceType.HATEFACILITY.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.yanwusheshi);
            }else if(code.equals(PlaceType.ESTATE.code)){
            	bd = BitmapDescriptorFactory  
                	    .fromResource(R.drawable.loupan);
            }
            normalIcon = bd;
            Marker marker = aMap.addMarker(new MarkerOptions()
            .position(p)
            .icon(bd)
            .title(place.getPlaceShortName()));
            
            // The category code stored on the marker lets render pick the matching checked icon
            // later.
            marker.setObject(code);
            place.setMarker(marker);
		}
		//绘制当前楼盘点
		drawCenterEstate();
	}
	
	/**
	 * 绘制当前楼盘
	 */
	private void drawCenterEstate(){
		LatLng p = new LatLng(estate.getEstateLatitude(),estate.getEstateLongitude());
		// Zooms to level 14 on the estate over 500 ms. The label marker is added only in onFinish,
		// so a cancelled animation leaves the estate without its label.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(p,14), 500, new AMap.CancelableCallback() {
			
			@Override
			public void onFinish() {
				LatLng p = new LatLng(estate.getEstateLatitude(),estate.getEstateLongitude());
				
				TextView textView = new TextView(context);
				
				textView.setText(estate.getEstateName());
				textView.setBackgroundResource(R.drawable.rectangle);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setPadding(15,10,15,20);
				
				// The empty title makes onMarkerClick ignore this marker, so it never opens an
				// info window or gets a checked icon.
				aMap.addMarker(new MarkerOptions()
	            .position(p)
	            .icon(BitmapDescriptorFactory.fromView(textView))
	            .title(""));
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}
	
	/**
	 * 将地图中心移动到指定位置
	 */
	public void changeMapCenter(LatLng p) {
		// changeLatLng keeps the current zoom; the current marker's window opens once the move
		// finishes.
		aMap.animateCamera(CameraUpdateFactory.changeLatLng(p), 500, new AMap.CancelableCallback() {
			
			@Override
			public void onFinish() {
				if(currentMarker != null){
					currentMarker.showInfoWindow();
				}
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Untitled markers such as the estate label are ignored. Returning true marks the click as
		// handled, so the map's default click handling is skipped.
		if (marker.getTitle()!=null&&!TextUtils.isEmpty(marker.getTitle())) {
			this.currentMarker = marker;
			marker.showInfoWindow();
		}
		return true;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new view is inflated for each window; render fills it and changes marker icons as a
		// side effect.
		View infoWindow = context.getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		render(marker, infoWindow);
		return infoWindow;
	}
	
	public void render(Marker marker, View view) {
		// 动态修改对应的marker展示图标
		Integer type = (Integer) marker.getObject();
		
		// The icon switches to its "_check" version when the window is built. The previously
		// checked marker gets its normal icon back.
		BitmapDescriptor bd = BitmapDescriptorFactory  
				.fromResource(R.drawable.jiaoyu_check);
		if(type.equals(PlaceType.TRAFFIC.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.jiaotong_check);
		}else if(type.equals(PlaceType.EDUCATION.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.jiaoyu_check);
		}else if(type.equals(PlaceType.HOSPITAL.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.yiliao_check);
		}else if(type.equals(PlaceType.LIFE.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.shenghuo_check);
		}else if(type.equals(PlaceType.ENTERTAINMENT.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.xiuxian_check);
		}else if(type.equals(PlaceType.HATEFACILITY.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.yanwusheshi_check);
		}else if(type.equals(PlaceType.ESTATE.code)){
			bd = BitmapDescriptorFactory  
					.fromResource(R.drawable.loupan_check);
		}
		
		// Skipped when the same marker is rendered again, so its checked icon is kept.
		if (checkedMarker != null && !checkedMarker.equals(marker) && normalIcon != null) {
			checkedMarker.setIcon(normalIcon);
		}
		checkedMarker = marker;
		marker.setIcon(bd);
		
        // 设置标题
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
	}

	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow supplies the whole window, so no separate contents are given.
		return null;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Hiding the window leaves the checked icon in place until another marker's window is
		// rendered or the map is redrawn.
		if(this.currentMarker != null){
			this.currentMarker.hideInfoWindow();
		}
	}
	
	public Marker getCurrentMarker() {
		return currentMarker;
	}

	/**
	 * The marker set here is the one changeMapCenter reopens and onMapClick hides.
	 */
	public void setCurrentMarker(Marker currentMarker) {
		this.currentMarker = currentMarker;
	}
}
