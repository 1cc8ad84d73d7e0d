/*
 * Shows the shuttle-bus stops of one estate as labelled markers on a map and hands the tapped stop
 * back to the caller as the activity result. The estate comes from the launching intent, or from
 * saved state after recreation. onCreate sets up the map and, only when an estate is present,
 * starts a background request. The request's result is unwrapped into a list of stops, each of
 * which becomes a marker carrying its stop object. onMarkerClick reads that object back to build
 * the result.
 */
package com.norlavo.tinyhouse.client.ui.apponit.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.apponit.svc.AppointSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateShuttleBus;

import java.util.List;

public class AppointBusMapActivity extends MapBaseActivity {
	
	/**
	 * The estate whose buses are shown; its id keys the request, and it is written back in
	 * onSaveInstanceState so it survives recreation.
	 */
	private Estate estate;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_map);
		
		// The intent extra is read first, and saved state replaces it when the activity is being
		// restored.
		estate = (Estate)this.getIntent().getSerializableExtra("estate");
		if(savedInstanceState!=null){
			estate=(Estate)savedInstanceState.getSerializable("estate");
		}
		mapView = (MapView) findViewById(R.id.mapview);
		// The map view's own onCreate must receive the same bundle before the view is used.
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		init(mapView);
		// Without an estate there is no id to query, so the map stays empty.
		if(estate!=null){
			loadData();
		}
		
	}
	
	private void loadData() {
		EveAsyncTask asyncTask = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				AppointSvcImpl appointSvc = new AppointSvcImpl();
				SmallHouseJsonBean bean = appointSvc.getEstateBus(estate.getEstateId());
				
				return bean;
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				// A null result means no response, so no markers are drawn.
				if (result == null)
					return;
				SmallHouseJsonBean bean;
				// Only a bean that HandlerJsonBean returns as non-null is read, using its
				// "estateShuttleBusList" entry.
				if ((bean = HandlerJsonBean((SmallHouseJsonBean) result)) != null) {
					List<EstateShuttleBus> list = bean.dataToObjectList("estateShuttleBusList", EstateShuttleBus.class);
					setMapItem(list);
				}
			}
		};

		asyncTask.execute();		
	}
	
	private void setMapItem(List<EstateShuttleBus> list){
		// A null or empty list adds nothing and leaves the camera where it is.
		if(list!=null&&list.size()>0){
			LatLng vLatlng = new LatLng(list.get(0).getShuttleBusLatitude()
					, list.get(0).getShuttleBusLongitude());
			
			// Centres on the first stop at zoom level 14, then adds every stop, including that
			// first one.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vLatlng, 14));
			
			for(EstateShuttleBus estateShuttleBus:list){
				LatLng latlng = new LatLng(estateShuttleBus.getShuttleBusLatitude()
						, estateShuttleBus.getShuttleBusLongitude());
				// Each stop's location text is drawn into a TextView, and that view becomes the
				// marker's bitmap icon, so the label is the marker.
				TextView textView=new TextView(this);
				textView.setText(estateShuttleBus.getShuttleBusLocation());
				textView.setBackgroundResource(R.drawable.rectangle);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(Color.BLACK);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				Marker marker = aMap.addMarker(new MarkerOptions()
				.position(latlng).icon(BitmapDescriptorFactory.fromView(textView)));
				// The stop is attached to its marker so onMarkerClick can return it without a
				// lookup.
				marker.setObject(estateShuttleBus);
				marker.setRotateAngle(0); // 设置marker不旋转
			}

		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Intent intent = new Intent();
		// The attached object is the EstateShuttleBus set in setMapItem, returned under the
		// "estateShuttleBus" key.
		intent.putExtra("estateShuttleBus", (EstateShuttleBus) marker.getObject());
		setResult(Activity.RESULT_OK, intent);
		// Finishing here closes the map as soon as one stop is picked.
		finish();
		return super.onMarkerClick(marker);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(estate!=null){
			outState.putSerializable("estate", estate);
		}
	}

}
