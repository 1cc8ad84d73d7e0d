/*
 * Shows an estate's location and surroundings: a map with nearby-place markers, a tabbed list of
 * place categories, a traffic-layer toggle and buttons that open the distance and route screens.
 * onCreate checks the network and then calls initData, which loads the Estate in the background;
 * on success initMap builds MapHandle and initView builds MapDataHandle. MapDataHandle reports
 * back through the OnMapDataHandleListener callbacks, which attach the pager adapter and redraw
 * markers through MapHandle. The progress dialog opened by initData stays up after a successful
 * load until onfirstLoadSuccess closes it.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

/**
 * 周边
 * 
 */
public class LPOutterActivity extends TitleBarActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,MapDataHandle.OnMapDataHandleListener{
    
    private MapView mapView;
    private AMap aMap;
    
    private ViewPager mLabelViewPger;//标签页
    private PagerSlidingTabStrip mLabelPageerSliding;//选项卡

    private ToggleButton mDistanceButton;
    private ToggleButton mJTButton;
    private ToggleButton mLXButton;
    
    private Estate estate;
    private AroundFragmentAdapter mAdapter;
    private Integer estateId;
    
    private MapDataHandle mapDataHandle;
    private MapHandle mapHandle;
    
    private LinearLayout lpOutter_no_net_lay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_outter);
        setTitleBar();
        // -1 is the value used when the intent carries no estateId, and the map view is only
        // created for a real id.
        estateId = getIntent().getIntExtra("estateId", -1);
        if(estateId != -1){
            mapView = (MapView) findViewById(R.id.map);
            // MapView must receive onCreate with the saved state before getMap is used in initMap.
            mapView.onCreate(savedInstanceState);
        }
        lpOutter_no_net_lay=(LinearLayout)findViewById(R.id.lpOutter_no_net_lay);
        // With no connection the load is deferred: the overlay stays visible until a tap on the
        // retry text finds the network up.
        if(!NetWork.isNetworkConnected(this)){
            lpOutter_no_net_lay.setVisibility(View.VISIBLE);
            TextView chongshi_text=(TextView)findViewById(R.id.chongshi_text);
            chongshi_text.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(NetWork.isNetworkConnected(LPOutterActivity.this)){
                        lpOutter_no_net_lay.setVisibility(View.GONE);
                        initData(estateId);
                    }
                }
            });
        }else{
            initData(estateId);
        }
    }

    private void setTitleBar() {
        setTitle("位置及周边");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
    }
    
    /**
     * Runs the estate request off the main thread and routes each outcome to the UI. A null result
     * or a failing code closes the dialog. "00000" with no "estate" object closes it and shows a
     * generic error. A parsed estate keeps the dialog open, because the category data loaded next
     * still has to arrive.
     */
    private void initData(final int estateId) {
        new EveAsyncTask(null){

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                if(result!=null)
                {
                    SmallHouseJsonBean json=(SmallHouseJsonBean)result;
                    if(json!=null)
                    {
                        // "00000" is the success code; any other code shows the server's info text
                        // instead.
                        if(json.getCode().equals("00000"))
                        {
                        	estate = json.dataToObject("estate", Estate.class);
                        	if(estate==null)
                            {
                                stopProgressDialog();
                                EToast.showError(LPOutterActivity.this);
                            }
                            else
                            {                                
                                // initMap must run before initView, because MapDataHandle created
                                // in initView calls back into the listener methods, which draw
                                // through mapHandle.
                                initMap();
                                initView();
                            }
                        }
                        else
                        {
                            stopProgressDialog();
                            EToast.show(LPOutterActivity.this, json.getInfo());
                        }
                    }
                }
                else
                {
                    stopProgressDialog();
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                LPSvc lpSvc = new LPSvc();
                return lpSvc.getLPInfo2(estateId);
            }
        }.execute();  
    }

    private void initMap() {
        // The AMap instance is taken from mapView once and reused on later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
    }
    
    private void setUpMap() {
        mapHandle = new MapHandle(aMap,estate,this);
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
        
        TextView lpAddress = (TextView)findViewById(R.id.lp_wz_value);
        lpAddress.setText(estate.getEstateAddress());
        
        // The activity is passed in both as the context and as the OnMapDataHandleListener that
        // receives the load callbacks.
        mapDataHandle = new MapDataHandle(estate,this,this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.lp_outter_distance:
                // The distance and route screens each receive the estate's latitude, longitude and
                // name under the keys "lat", "lng" and "name".
                Intent intent1 = new Intent(this,DistanceMapActivity.class);
                intent1.putExtra("lat", estate.getEstateLatitude());
                intent1.putExtra("lng", estate.getEstateLongitude());
                intent1.putExtra("name", estate.getEstateName());
                startActivity(intent1);
                break;
            case R.id.lp_outter_jt:
                if(mJTButton.isChecked()){
                    
                }
                // The traffic layer follows the toggle's new checked state, so a second tap
                // switches it off again.
                aMap.setTrafficEnabled(mJTButton.isChecked());
                break;
            case R.id.lp_outter_lx:
                Intent intent = new Intent(this,TrafficActivity.class);
                intent.putExtra("lat", estate.getEstateLatitude());
                intent.putExtra("lng", estate.getEstateLongitude());
                intent.putExtra("name", estate.getEstateName());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        CategoryPlace categoryPlace = mapDataHandle.getCategoryPlaceByIndex(position);
        PlaceType placeType = mapDataHandle.getPlaceType(position);
        mapHandle.drawMarkers(placeType.code, categoryPlace.placesOrSubPlaces());
        
        mAdapter.notifyDataSetChanged();
        if(!categoryPlace.isLoadingFlag()){
            Log.d("tinyhouse", "点击时未加载完"+placeType.name+"数据，遮罩等待加载");
            mapDataHandle.setCurrentShowPlaceType(placeType);
            startProgressDialog();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onfirstLoadSuccess() {
        stopProgressDialog();
        mAdapter = new AroundFragmentAdapter(getSupportFragmentManager());
        mAdapter.setData(mapDataHandle,mapHandle);
        mLabelViewPger.setAdapter(mAdapter);
        mLabelPageerSliding.setViewPager(mLabelViewPger);
        PlaceType placeType = mapDataHandle.getPlaceType(0);
        CategoryPlace categoryPlace = mapDataHandle.getCategoryPlace(placeType.code);
        mapHandle.drawMarkers(placeType.code, categoryPlace.placesOrSubPlaces());
    }

    @Override
    public void onCurrentLoadSuccess(PlaceType placeType) {
        stopProgressDialog();
        // A sub-type's load is reported under its parent's code. For example, a type with
        // parentCode 3 is replaced by type 3, so the whole parent category is redrawn on the map.
        if(placeType.parentCode!=0){
            placeType = PlaceType.convertCodeToPlaceType(placeType.parentCode);
        }
        CategoryPlace categoryPlace = mapDataHandle.getCategoryPlace(placeType.code);
        mAdapter.notifyDataSetChanged();
        mapHandle.drawMarkers(placeType.code, categoryPlace.placesOrSubPlaces());
    }

    @Override
    public void onItemLoadSuccess() {
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null when no estateId was passed, so each lifecycle forward is guarded.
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
        // mapDataHandle exists only after a successful estate load. Its stop flag is raised when
        // the screen is destroyed.
        if(mapDataHandle != null){
            mapDataHandle.setStopFlag(true);
        }
    }
}
