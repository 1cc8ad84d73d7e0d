/*
 * Shows experience lounges on a map as labelled markers and returns the tapped lounge to the
 * caller as the activity result. onCreate sets up the map and at once starts a background request
 * for lounges with a fixed city code. The response's "experienceLoungeList" entry becomes a list
 * of lounges. The camera centres on the first lounge, and each lounge gets a marker carrying its
 * object. onMarkerClick reads that object back into the result intent.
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
import com.norlavo.tinyhouse.platform.domain.pojo.ExperienceLounge;

import java.util.List;

public class AppointMapActivity extends MapBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appoint_map);
		mapView = (MapView) findViewById(R.id.mapview);
		// The map view's onCreate must receive the saved bundle before init uses the view.
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		init(mapView);
		loadData();
	}
	
	private void loadData() {
		EveAsyncTask asyncTask = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				
				AppointSvcImpl appointSvc = new AppointSvcImpl();
				SmallHouseJsonBean bean = appointSvc.getExperienceLounge("LF");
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
				if ((bean = HandlerJsonBean((SmallHouseJsonBean) result)) != null) {
					List<ExperienceLounge> list = bean.dataToObjectList("experienceLoungeList", ExperienceLounge.class);
					setMapItem(list);
				}
			}
		};

		asyncTask.execute();		
	}
	
	/**
	 * A null or empty list adds no markers and leaves the camera unchanged.
	 */
	private void setMapItem(List<ExperienceLounge> list){
		if(list!=null&&list.size()>0){
			// The coordinates arrive as strings, so Double.parseDouble converts them; a null or
			// non-numeric value throws and stops marker creation.
			LatLng vLatlng = new LatLng(Double.parseDouble(list.get(0).getExperienceLoungeLatitude())
					, Double.parseDouble(list.get(0).getExperienceLoungeLongitude()));	
			// Zoom level 14 centres on the first lounge, which is then also marked by the loop.
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vLatlng, 14));
			for(ExperienceLounge experienceLounge:list){
				LatLng latlng = new LatLng(Double.parseDouble(experienceLounge.getExperienceLoungeLatitude())
						, Double.parseDouble(experienceLounge.getExperienceLoungeLongitude()));
				
				// The lounge name is rendered into a TextView, and that view becomes the marker's
				// bitmap icon.
				TextView textView=new TextView(this);
				textView.setText(experienceLounge.getExperienceLoungeName());
				textView.setBackgroundResource(R.drawable.rectangle);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(Color.BLACK);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				Marker marker = aMap.addMarker(new MarkerOptions()
				.position(latlng).icon(BitmapDescriptorFactory.fromView(textView)));
				// The lounge object rides on the marker so a tap can return it directly.
				marker.setObject(experienceLounge);
				marker.setRotateAngle(0); // 设置marker不旋转
			}

		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Intent intent = new Intent();
		// Returned under the "experienceLounge" key, with RESULT_OK, before the activity finishes.
		intent.putExtra("experienceLounge", (ExperienceLounge) marker.getObject());
		setResult(Activity.RESULT_OK, intent);
		finish();
		return super.onMarkerClick(marker);
	}
}
