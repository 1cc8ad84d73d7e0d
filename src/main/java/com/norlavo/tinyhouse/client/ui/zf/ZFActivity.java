/*
 * Drives a rental listing screen. It loads pages of estates from a remote service into a
 * pull-to-refresh list and narrows them by city, area, price range, sort order, a filter dialog
 * and a search name, all gathered in one shared ZfSelectInfo. Each filter change writes into that
 * object and calls getHouses. Its callback holds the page and chains getHouseCount, and the new
 * rows are appended only once the count succeeds. City, area and the filter object are kept in
 * shared preferences and read back by readShare on each location callback, which also starts a
 * reload.
 */
package com.norlavo.tinyhouse.client.ui.zf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.edmodo.rangebar.RangeBar;
import com.edmodo.rangebar.RangeBar.OnRangeBarChangeListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.found.EvaluationNextPeriodActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.MapActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfAddressSelActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSxActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSxActivity.onDialogClick;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSelectAreaAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSelectOrderAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.OrderConstant;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.CityAreaEstatePriceScope;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class ZFActivity extends TitleBarActivity implements OnClickListener,LocationSource,AMapLocationListener {

	private MapView mapView;

	/**
	 * Request codes passed to startActivityForResult and told apart in onActivityResult.
	 */
	public static final int ZF_REQUEST_CODE_CITY=100;
	public static final int ZF_CODE_AREA=101;
	public static final int ZF_CODE_TYPE=102;
	public static final int ZF_CODE_ORDER=103;
	public static final int ZF_REQUEST_CODE_MAP=104;
	public static final int ZF_REQUEST_SELECT=201;
	public static final int ZF_REQUEST_SEARCH=202;
	public static final int ZF_REQUEST_ADDRESSSEL=203;
	//租房列表
	private PullToRefreshListView zfListView;
	// 筛选图标
	private ImageView zfImageSelect;
	// 筛选布局
	private LinearLayout zfLaySelect;
	// 区域布局
	private LinearLayout zfLayArea;
	//排序布局
	private LinearLayout zfLayOrder;
	//价格布局
	private LinearLayout zfLayPrice;
	// 区域布局text
	private TextView zfTextArea;
	//排序布局text
	private TextView zfTextOrder;
	//价格布局text
	private TextView zfTextPrice;
	// 选择市区布局
	private LinearLayout zfLayMayor;
	// 户型布局
	private LinearLayout zfLayType;
	//区域图标
	private ImageView zfImgArea;
	//排序图标
	private ImageView zfImgOrder;
	//筛选布局text
	private TextView zfSelectText;
	//选择市区text
	private TextView zfTextMayor;
	//选择市区下拉图标
	private ImageView zfImgMayor;
	//户型下拉图标
	private ImageView zfImgType;
	//价格图标
	private ImageView zfImgPrice;
	// 搜索按钮
	private ImageView zfBtnSearch;
	// 地图按钮
	private ImageView zfBtnMap;
	/**
	 * Place name from the latest good fix; handed to the address picker together with the
	 * coordinates.
	 */
	private String curAddr;
	/**
	 * Point chosen in the address picker for the distance sort; set only from that result.
	 */
	private LatLng curLatLng;
	private CityAreaEstatePriceScope scope;
	/**
	 * Price bounds from the range bar; null means no bound on that side. They are copied into info
	 * when the price popup closes.
	 */
	private Double priceMax;
	private Double priceMin;
	private RangeBar rangebarPrice;
	private View priceView;
	/**
	 * Range-bar values of the two thumbs; value 0 stands for no bound.
	 */
	private int maxPricePos;
	private int minPricePos;

	/**
	 * Rows shown by the list adapter; refilled in place so the adapter keeps the same list object.
	 */
	private List<Estate> houses = new ArrayList<Estate>();
	/**
	 * Latest page from getHouses, held until getHouseCount succeeds and appends it to houses.
	 */
	private List<Estate> housesTmp;
	/**
	 * Rows of the area popup: city areas, then, when present, a separator row and the surrounding
	 * areas.
	 */
	private List<CityArea> areas = new ArrayList<CityArea>();
	private ZfListAdapter adapter;
	private ZfSelectAreaAdapter areaAdapter;
	private ZfSelectOrderAdapter orderAdapter;
	private Map<Integer,String> orderMap=new HashMap<Integer,String>();
	private RelativeLayout emptyList;
	/**
	 * Index in areas of the separator row, or -1 when there are no surrounding areas; rows after
	 * it are surrounding areas.
	 */
	private int roundPosition;
	private TextView emptyNextEvalutionBtn;
	/**
	 * Id of the chosen city; -1 means none, which makes getPrices skip its request.
	 */
	private int parentId=-1;
	private int areaId=0;
	private int order=0;
	private ImageView search;

	private AMap aMap;

	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	/**
	 * Single filter object sent with every list and count request and saved to preferences.
	 */
	private ZfSelectInfo info=new ZfSelectInfo();
	/**
	 * Thumb positions read from the bar, stored in info and restored when the price popup reopens.
	 */
	private float mLeft;
	private float mRight;
	/**
	 * Price labels for the range bar, fetched once per city and cleared when a city is chosen, so
	 * the next open fetches them again.
	 */
	private ArrayList<String> labels1 = new ArrayList<String>();
	/**
	 * Current position from the last good fix; -1 until then, and checked as a pair before use.
	 */
	private double positionLat = -1;
	private double positionLng = -1;
	/**
	 * Paging state: a pull-up sets beginNum to (page - 1) * size, so page 3 with size 10 requests
	 * offset 20.
	 */
	private int beginNum = 0;
	private int size = 10;
	private int page = 1;
	private ZfSxActivity dialog;
	/**
	 * Set when a surrounding area is chosen; onDestroy then saves the parent city instead of that
	 * area.
	 */
	private boolean isRound = false;
	private boolean unique_city=true;
	/**
	 * 1 while the distance sort is active, whose center comes from the address picker; -1
	 * otherwise, when the current position is the center.
	 */
	private int isNear=-1;
	private String estateName="";
	/**
	 * True during a pull-up load so the page is appended rather than replacing the list; cleared
	 * after each reply.
	 */
	private boolean isMore=false;
	private Integer houseCount=0;
	/**
	 * Set when the last page turned pull-up off, so the next pull-down can turn it back on.
	 */
	private boolean isBoth=false;
	/**
	 * Number of pages, ceil(count / size); 0 until the first count arrives.
	 */
	private Integer pageCount=0;
	/**
	 * Reads the sameCity extra. With no network it hides the list behind a retry panel, whose tap
	 * reloads once the network is back. Map, title and views are set up in every case, and the
	 * first load starts from onLocationChanged rather than from here.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_fragment);
		System.out.println("onCreate");
		unique_city=getIntent().getBooleanExtra("sameCity",true);

		if(!NetWork.isNetworkConnected(ZFActivity.this)){
			zfListView = (PullToRefreshListView) findViewById(R.id.zf_list);
			zfListView.setVisibility(View.GONE);
			LinearLayout layout=(LinearLayout)findViewById(R.id.no_net_lay);
			layout.setVisibility(View.VISIBLE);
			TextView chongshi_text=(TextView)findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					if(NetWork.isNetworkConnected(ZFActivity.this)){
						zfListView = (PullToRefreshListView) findViewById(R.id.zf_list);
						zfListView.setVisibility(View.VISIBLE);
						LinearLayout layout=(LinearLayout)findViewById(R.id.no_net_lay);
						layout.setVisibility(View.GONE);
						getHouses(true);
					}
				}
			});
		}
		// The map view must be found before initMap reads its map.
		mapView = (MapView) findViewById(R.id.map);
		initTitle();
		initMap();
		initView();
	}

	/**
	 * A fix is used only while a listener is active and its error code is 0. It then moves the
	 * map's location dot and stores the position and place name. Whatever the fix, saved filters
	 * are read back and the list reloads with a progress dialog, so every callback reloads.
	 */
	public void onLocationChanged(AMapLocation amapLocation) {
		System.out.println("onLocationChanged");
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException()
					.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);
				positionLat = amapLocation
						.getLatitude();
				positionLng = amapLocation
						.getLongitude();

				curAddr = amapLocation.getPoiName();
			}
		}
		readShare();
		// When the launching intent carries searchFlag false, its estateName becomes the name
		// filter; an empty name leaves info's name as it was.
		if(!getIntent().getBooleanExtra("searchFlag",true)){
			estateName=getIntent().getStringExtra("estateName");
			if(!estateName.equals("")){
				info.setEstateName(estateName);
			}
		}
		getHouses(true);
	}


	/**
	 * Puts a search icon in the title bar; it opens the search screen, whose result comes back
	 * under ZF_REQUEST_SEARCH.
	 */
	private void initTitle() {
		search = new ImageView(this);
		search.setImageDrawable(getResources().getDrawable(R.drawable.zf_search_selector));
		search.setClickable(true);
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ZFActivity.this,
						ZFSearchActivity.class);
				intent.setFlags(99002);
				startActivityForResult(intent, ZF_REQUEST_SEARCH);
				overridePendingTransition(R.anim.frame_slide_right_in,
						R.anim.frame_slide_left_out);
			}

		});
		titleBar.setRightView(search);
		titleBar.setTitle(getResources()
						.getString(R.string.tab_tjz),
						getResources().getColor(
								R.color.frame_title_text_color), 14, 2);
		setTitleBack();
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		// Each filter-bar cell and both buttons route their taps to onClick.
		zfLayArea = (LinearLayout) findViewById(R.id.zf_lay_area);
		zfLayPrice= (LinearLayout) findViewById(R.id.zf_lay_price);
		zfLayOrder= (LinearLayout) findViewById(R.id.zf_lay_order);
		zfLaySelect = (LinearLayout) findViewById(R.id.zf_lay_select);
		zfImageSelect = (ImageView) findViewById(R.id.zf_img_select);
		zfSelectText = (TextView) findViewById(R.id.zf_select_text);
		zfLayMayor = (LinearLayout) findViewById(R.id.zf_lay_mayor);
		zfLayType = (LinearLayout) findViewById(R.id.zf_lay_type);
		zfBtnSearch=(ImageView) findViewById(R.id.zf_btn_search);
		zfBtnMap=(ImageView) findViewById(R.id.zf_btn_map);
		zfImgMayor=(ImageView)findViewById(R.id.zf_img_mayor);
		zfImgType=(ImageView)findViewById(R.id.zf_img_type);
		zfImgPrice=(ImageView)findViewById(R.id.zf_img_price);
		zfImgArea=(ImageView)findViewById(R.id.zf_img_area);
		zfImgOrder=(ImageView)findViewById(R.id.zf_img_order);
		zfLayArea.setOnClickListener(this);
		zfLayPrice.setOnClickListener(this);
		zfLayOrder.setOnClickListener(this);
		zfLaySelect.setOnClickListener(this);
		zfLayMayor.setOnClickListener(this);
		zfLayType.setOnClickListener(this);
		zfBtnSearch.setOnClickListener(this);
		zfBtnMap.setOnClickListener(this);
		// The price popup content is inflated once here, so the range bar keeps its state between
		// opens.
		priceView= LayoutInflater.from(this).inflate(R.layout.zf_price, null);
		rangebarPrice = (RangeBar) priceView.findViewById(R.id.rangebar1);
		zfTextArea=(TextView)findViewById(R.id.zf_text_area);
		zfTextOrder=(TextView)findViewById(R.id.zf_text_order);
		zfTextMayor=(TextView)findViewById(R.id.zf_text_mayor);
		zfTextPrice=(TextView)findViewById(R.id.zf_text_price);
		// Order labels keyed from 1; the order popup reads them with position + 1.
		orderMap=new OrderConstant().initMap();
		zfListView = (PullToRefreshListView) findViewById(R.id.zf_list);
		zfListView.getRefreshableView().setHeaderDividersEnabled(false);
		zfListView.getRefreshableView().setFooterDividersEnabled(false);
		// One adapter over the shared houses list; later loads only notify it.
		if(adapter==null){
			adapter=new ZfListAdapter(ZFActivity.this,houses);
		}
		zfListView.setAdapter(adapter);

		emptyList = (RelativeLayout) findViewById(R.id.empty_list);
		emptyNextEvalutionBtn = (TextView) findViewById(R.id.zf_next_evalution_btn);
		emptyNextEvalutionBtn.setOnClickListener(this);

		zfListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZFActivity.this,EstateActivity.class);
				// The position is one past the index in houses, so the estate at position - 1 is
				// opened.
				intent.putExtra("estateId",houses.get(position-1).getEstateId());
				startActivity(intent);
			}
		});
		// pageCount is still 0 here, so the list starts with both pull directions.
		if(pageCount!=1){
			 zfListView.setMode(Mode.BOTH);
		  }else{
			 zfListView.setMode(Mode.PULL_FROM_START);
		 }
		 zfListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				  @SuppressLint("NewApi")
			@Override
	         public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					  // After the last page locked the list to pull-down only, a refresh turns
					  // pull-up back on unless there is a single page.
					  if(isBoth){
						  if(pageCount!=1){
							  zfListView.setMode(Mode.BOTH);
						  }
					  }
					  // Pull-down restarts at the first page without a progress dialog.
					  beginNum = 0;
				      page = 1;
				      getHouses(false);
	  }
	 @Override
	        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		   // Pull-up asks for the next page: from page 1 it moves to page 2 and offset 10 with
		   // size 10, and isMore makes the reply append.
		   page = page + 1;
		   beginNum = (page - 1) * size;
		   isMore=true;
		   getHouses(false);
	    }
	 });
	 
	 zfListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				
				public void onLastItemVisible() {
					// Once the last page is visible, pull-up is turned off; for 23 houses
					// pageCount is 3, so this happens while page is 3.
					if(page==pageCount){
				    	  zfListView.setMode(Mode.PULL_FROM_START);
				    	  isBoth=true;
				      }
				}
			});
	}
	/**
	 * Dispatches taps from the filter bar, the search and map buttons and the empty-list button.
	 * Cells turn green when opened, and the popups' dismiss listeners and onResume turn them back.
	 */
	public void onClick(View view) {

		switch (view.getId()) {

		// The city chooser returns under ZF_REQUEST_CODE_CITY; its green state is undone in
		// onResume.
		case R.id.zf_lay_mayor:
			Intent intent=new Intent(this,ZfSelCityActivity.class);
			intent.setFlags(ZfSelCityActivity.FLAG_SELECT);
			startActivityForResult(intent,ZF_REQUEST_CODE_CITY);
			zfImgMayor.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow_c));
			zfTextMayor.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			break;
		case R.id.zf_lay_type:
			zfImgType.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow_c));
			break;
		case R.id.zf_btn_search:
			Intent intent2=new Intent(this,ZFSearchActivity.class);
			intent2.setFlags(99002);
			startActivityForResult(intent2,ZF_REQUEST_SEARCH);
			break;
		case R.id.zf_btn_map:
			Intent intent3=new Intent(this,MapActivity.class);
			startActivityForResult(intent3,ZF_REQUEST_CODE_MAP);
			break;
		case R.id.zf_lay_area:
			zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area_c));
			zfTextArea.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			// Areas for the current city are fetched first; the popup opens when they arrive.
			getCityArea();
			break;
		case R.id.zf_lay_price:
			zfImgPrice.setImageDrawable(getResources().getDrawable(R.drawable.zf_price_c));
			zfTextPrice.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			showPopWindowPrice(zfLayPrice);
			break;
		case R.id.zf_lay_select:
			// One filter dialog is reused: an existing one is dismissed and shown again with a
			// fresh callback. The callback replaces info, updates the indicators and reloads.
			if(dialog==null){
			 dialog=new ZfSxActivity(this,info);
			}else{
				dialog.dismiss();
			}
			dialog.setOnDialogClick(new onDialogClick() {
				
				@Override
				public void onClick(ZfSelectInfo data) {
					info=data;
					isHasFilterCondition(info);
					getHouses(true);
				}
			});
			dialog.show();
		  break;
		case R.id.zf_lay_order:
			zfImgOrder.setImageDrawable(getResources().getDrawable(R.drawable.zf_order_c));
			zfTextOrder.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			showPopWindowOrder(zfLayOrder);
			break;
		case R.id.zf_next_evalution_btn:
			Intent intent1 = new Intent(this, EvaluationNextPeriodActivity.class);
			startActivity(intent1);
			emptyNextEvalutionBtn.setBackgroundResource(R.drawable.zf_empty_btn);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns the filter cell green when any of the eight dialog fields is set, and the price cell
	 * green when either price bound is set; grey otherwise.
	 */
	private void isHasFilterCondition(ZfSelectInfo info){
		if(info.getCarportRate()==null && info.getRooms()==null &&info.getProductTypes()==null && info.getMinBuildingArea()==null && info.getMaxBuildingArea()==null && info.getToilet()==null && info.getOrientationTypes()==null  && info.getLabelIds()==null){
			zfImageSelect.setImageDrawable(getResources().getDrawable(R.drawable.zf_ngselect));
			zfSelectText.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		}else{
			zfImageSelect.setImageDrawable(getResources().getDrawable(R.drawable.zf_ngselect_c));
			zfSelectText.setTextColor(getResources().getColor(R.color.zf_green_text_color));
		}
		if(info.getMinEstatePrice()==null && info.getMaxEstatePrice()==null){
			zfImgPrice.setImageDrawable(getResources().getDrawable(R.drawable.zf_price));
			zfTextPrice.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		}else{
			zfImgPrice.setImageDrawable(getResources().getDrawable(R.drawable.zf_price_c));
			zfTextPrice.setTextColor(getResources().getColor(R.color.zf_green_text_color));
		}
	}
	
	
	/**
	 * Applies results from the city chooser, the filter screen, the search screen and the address
	 * picker to info and reloads the list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult");
		switch (requestCode) {
		case ZF_REQUEST_CODE_CITY:
			switch (resultCode) {
			case Activity.RESULT_OK:
				CityArea city = (CityArea) data.getSerializableExtra("city");
				// Price labels belong to the old city, so they are cleared and fetched again on
				// the next price open.
				labels1.clear();
				// A null city means none chosen; parentId -1 then stops price requests.
				if(city==null){
					parentId=-1;
				}else{
					parentId=city.getCityAreaId();
					zfTextMayor.setText(city.getCityAreaName());
					info.setCityAreaId(parentId);
				}
				// Choosing the same city as the stored one restores the saved area. Choosing a
				// different one clears the saved area, stores the new city and resets the area
				// label. With no saved city the new one is stored.
				String cityShare=(String) ESharedPerferenceHelper.Get("city_bean", String.class);
				if(!cityShare.equals("") && !cityShare.equals("null") && cityShare!=null){
					CityArea city1=JSON.parseObject(cityShare, CityArea.class);
					// A null city counts as the same city, so the saved area is restored.
					if(city==null || city1.getCityAreaId().intValue()==city.getCityAreaId().intValue()){
						readArea();
					}else{
						ESharedPerferenceHelper.Save("area_bean", "");
						ESharedPerferenceHelper.Save("city_bean", JSON.toJSONString(city));
						zfTextArea.setText("区域");
					}
				}else if(city!=null){
					ESharedPerferenceHelper.Save("city_bean", JSON.toJSONString(city));
				}
				getHouses(true);
			default:
				break;
			}
			break;
		case ZF_REQUEST_SELECT:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The filter screen hands back a whole ZfSelectInfo that replaces the current one.
				info=(ZfSelectInfo) data.getSerializableExtra("searchInfo");
				getHouses(true);
				break;
			default:
				break;
			}
			break;
		case ZF_REQUEST_SEARCH:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// An empty name keeps the previous name filter in info.
				estateName = data.getStringExtra("estateName");
				if(!estateName.equals("")){
					info.setEstateName(estateName);
				}
				getHouses(true);
				break;
			default:
				break;
			}
			break;
        case ZF_REQUEST_ADDRESSSEL:
        	switch (resultCode) {
			case Activity.RESULT_OK:
				// Distance sort: the picked point becomes the center, and isNear 1 keeps getHouses
				// from overwriting it with the current position.
				isNear=1;
				double lat = data.getDoubleExtra("lat", -1);
				double lng = data.getDoubleExtra("lng", -1);
				// A -1 default means no point came back; the method then returns without
				// reloading.
				if (lat == -1 || lng == -1) {
					return;
				}
				curLatLng = new LatLng(lat, lng);
				info.setCenterLatitude(new BigDecimal(lat));
				info.setCenterLongitude(new BigDecimal(lng));
				getHouses(true);
				   break;
        	default:
        		break;
        	}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Loads city areas and surrounding areas for parentId behind a progress dialog, rebuilds areas
	 * with the separator row, then opens the area popup. notifyDataSetChanged comes after the
	 * popup because the area adapter is created there on first use.
	 */
	private void getCityArea() {
		new EveAsyncTask(null) {
			SmallHouseJsonBean json = null;

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				json = (SmallHouseJsonBean) data;
				if (json != null) {
					// Only a reply with code "00000" is used; any other code shows its info text
					// as a toast.
					if (json.getCode().equals("00000")) {
						List<CityArea> citysTmp = new ArrayList<CityArea>();
						List<CityArea> citysTmp1 = new ArrayList<CityArea>();
						citysTmp = json.dataToObjectList("cityAreaList", CityArea.class);
						citysTmp1= json.dataToObjectList("aroundCityAreaList", CityArea.class);
						// With 5 city areas and 3 surrounding ones, areas gets indexes 0-4, the
						// separator at 5 (roundPosition) and surrounding areas at 6-8; without
						// surrounding areas roundPosition stays -1.
						roundPosition=-1;
						areas.clear();
						areas.addAll(citysTmp);
	                    if(citysTmp1!=null && citysTmp1.size()>0){
		                    roundPosition=areas.size();
		                     CityArea round=new CityArea();
		                     round.setCityAreaName("周边区域");
		                     areas.add(round);
		                     areas.addAll(citysTmp1);
	                    }
						showPopWindowArea(zfLayArea);
						areaAdapter.notifyDataSetChanged();
					} else {
						EToast.show(ZFActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new ZfSvcImpl().getAreas(parentId);
				return json;
			}
		}.execute();
	}


	/**
	 * Requests one page of houses for info, with a progress dialog when flag is true. On a good
	 * reply the filter is saved, the page is held in housesTmp and the list is cleared for a fresh
	 * load. getHouseCount is then chained and appends the page once the count comes back.
	 */
	private void getHouses(final boolean flag) {
		new EveAsyncTask(null) {
			SmallHouseJsonBean json = null;

			@Override
			protected void onPreExecute() {
				if(flag){
				startProgressDialog();
				}
			}

			@Override
			protected void onPostExecute(Object data) {
				if (flag) {
					stopProgressDialog();
				}
				json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						// The filter is saved on each good reply, so the next session starts from
						// it.
						ESharedPerferenceHelper.Save("selectInfo",
								JSON.toJSONString(info));
						housesTmp = json.dataToObjectList("estateList",
								Estate.class);
						// A fresh load clears the list now; an empty load-more page marks the end
						// by locking to pull-down.
						if(!isMore){
						houses.clear();
						}else{
							if(housesTmp.size()==0){
								zfListView.setMode(Mode.PULL_FROM_START);
								isBoth=true;
							}
						}
						getHouseCount();
						adapter.notifyDataSetChanged();
					} else {
						EToast.show(ZFActivity.this, json.getInfo());
					}
				}
				// A load-more that brought no page steps the counter back to the page shown.
				if (isMore && (json == null || !json.getCode().equals("00000"))) {
					page = page - 1;
				}
				// isMore is cleared whatever the outcome, and the refresh spinner is stopped.
				isMore = false;
				zfListView.onRefreshComplete();
				
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// 非"距离近"排序时使用当前定位作为中心点
				if (isNear != 1) {
					// Without a fix the center is cleared.
					if (positionLat != -1 && positionLng != -1) {
						info.setCenterLatitude(new BigDecimal(positionLat));
						info.setCenterLongitude(new BigDecimal(positionLng));
					} else {
						info.setCenterLatitude(null);
						info.setCenterLongitude(null);
					}
				}
				// A load that is not paging starts at offset 0, whichever page was shown.
				if (!isMore) {
					page = 1;
					beginNum = 0;
				}
				SmallHouseJsonBean json = new ZfSvcImpl().getHouses(info,
						beginNum, size);
				return json;
			}
		}.execute();
	}
	
	//获取房源数量
	private void getHouseCount() {
		// Fetches the total count for the same info. It then derives pageCount and the pull mode,
		// appends housesTmp to houses and passes count, filter and distance flag to the adapter.
		new EveAsyncTask(null) {
			SmallHouseJsonBean json = null;
			
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new ZfSvcImpl().getHousescount(info);
				return json;
			}
			
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object data) {
				json = (SmallHouseJsonBean) data;
				if (json != null && json.getCode().equals("00000")) {
					houseCount=json.dataToObject("count", Integer.class);
					// With no houses, the empty layout is set as the list's empty view.
					if(houseCount==0){
						zfListView.setEmptyView(emptyList);
					}
					// pageCount is ceil(count / size): 23 houses give 3 pages, 10 give 1
					// (pull-down only), and 0 gives 0, which leaves both directions on.
					pageCount=(int) Math.ceil(Double.valueOf(houseCount)/size);
					  if(pageCount!=1){
						  zfListView.setMode(Mode.BOTH);
					  }else{
						  zfListView.setMode(Mode.PULL_FROM_START);
					  }
					adapter.setHouseCount(houseCount);
					adapter.setInfo(info);
					houses.addAll(housesTmp);
					adapter.setNearData(isNear);
					adapter.notifyDataSetChanged();
				} else if (page > 1) {
					// A load-more page is left out with its failed count, so the counter steps back.
					page = page - 1;
				}
			}
		}.execute();
	}
	
	/**
	 * Builds the area list fresh each time, with a header row for the whole city and a footer row,
	 * and reuses one adapter over areas. A pick sets the city or area id in info, saves or clears
	 * the saved area, and reloads.
	 */
	private void showPopWindowArea(LinearLayout lay) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.zf_select, null);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.zf_select_area_header, null);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.zf_select_area_footer, null);
		ListView zfSelectList = (ListView) view.findViewById(R.id.zf_select_list);
		zfSelectList.addHeaderView(headerView);
		zfSelectList.addFooterView(footerView);
		if(areaAdapter==null){
			areaAdapter = new ZfSelectAreaAdapter(ZFActivity.this, areas);
		}
		zfSelectList.setAdapter(areaAdapter);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); 
		// Full screen width and half its height, for example 960 px on a 1920 px screen, shown
		// under the area cell with the window dimmed behind it.
		final PopupWindow popWindow = new PopupWindow(view,(int)(d.getWidth()*1),(int)(d.getHeight()*0.50),true);  
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_pop_bg));
	    popWindow.setFocusable(true);  
	    popWindow.setOutsideTouchable(true);  
		popWindow.showAsDropDown(lay);
		backgroundAlpha(0.5f);
		zfSelectList.setOnItemClickListener(new ListView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long arg3) { 
                page=1;
                // The header row at position 0 selects the whole city and clears the saved area.
                if(position==0){
                	info.setCityAreaId(parentId);
                	ESharedPerferenceHelper.Save("area_bean", "");
                	zfTextArea.setText("区域");
                }else{
                	// The footer row and the separator row do nothing and leave the popup open.
                	if(position==areas.size()+1){
                		return;
                	}
                	if(areas.get(position-1).getCityAreaName().equals("周边区域")){
                		return;
                	}
                	String text = areas.get((int) position-1).getCityAreaName();
                	areaId = areas.get((int) position-1).getCityAreaId();
                	if (text != null && !text.equals("")){
                		zfTextArea.setText(text);
                	}
                	info.setCityAreaId(areaId);
                	// Rows after the separator are surrounding areas and are not saved; with
                	// roundPosition 5, position 7 maps to index 6 and counts as one. City areas
                	// are stamped with parentId so readArea can match them to the city later.
                	if(position>0 && ((int)position-1)>roundPosition && roundPosition!=-1){
                		 isRound=true;
                		 ESharedPerferenceHelper.Save("area_bean", "");
                 	}else{
	                    areas.get((int) position-1).setParentId(parentId);
                		ESharedPerferenceHelper.Save("area_bean",JSON.toJSONString(areas.get((int) position-1)));
                	}
                }
                getHouses(true);
                popWindow.dismiss();
            }  
        });
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// A chosen area keeps its highlight; only the default label turns grey again.
				if("区域".equals(zfTextArea.getText())){
				zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area));
				zfTextArea.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
				}
				backgroundAlpha(1f);
			}
		});
	}
	/**
	 * Shows the sort choices from orderMap. Position 2 opens the address picker for the distance
	 * sort; any other position sets order to position + 1 and reloads.
	 */
	private void showPopWindowOrder(LinearLayout lay) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.zf_select, null);
		ListView zfSelectList = (ListView) view.findViewById(R.id.zf_select_list);
		if(orderAdapter==null){
			orderAdapter = new ZfSelectOrderAdapter(ZFActivity.this, orderMap);
		}else{
			orderAdapter.notifyDataSetChanged();
		}
		zfSelectList.setAdapter(orderAdapter);
		backgroundAlpha(0.5f);
		WindowManager m = getWindowManager();  
	    Display d = m.getDefaultDisplay(); 
		final PopupWindow popWindow = new PopupWindow(view,(int)(d.getWidth()*1),(int)(d.getHeight()*0.31),true);  
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_pop_bg));
	    popWindow.setFocusable(true);  
	    popWindow.setOutsideTouchable(true);  
		popWindow.showAsDropDown(lay);
		zfSelectList.setOnItemClickListener(new ListView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long arg3) { 
                // Distance sort: order 3 is set now, but the reload waits for the address picker's
                // result.
                if(position==2){
                	Intent intent=new Intent(ZFActivity.this,ZfAddressSelActivity.class);
                	if(positionLat!=-1 && positionLng!=-1){
                		intent.putExtra("lat", positionLat);
                		intent.putExtra("lng", positionLng);
                		intent.putExtra("curAddr", curAddr);
                	}
                	startActivityForResult(intent, ZF_REQUEST_ADDRESSSEL);
                	info.setOrder(3);
                	zfTextOrder.setText("距离近");
                	isNear=1;
                	popWindow.dismiss();
                }else{
                    // Position 0 gives order 1 with label orderMap.get(1); position 3 gives order
                    // 4.
                    String text = orderMap.get(position+1);
                	if(text!=null && !text.equals("")){
                		zfTextOrder.setText(text);
                	}
                	popWindow.dismiss();
                	order=position+1;
                	info.setOrder(order);
                	zfImgOrder.setImageDrawable(getResources().getDrawable(R.drawable.zf_order));
                	// Leaving the distance sort lets getHouses use the current position as the
                	// center again.
                	isNear=-1;
                	getHouses(true);
                }
            }  
        });
		popWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				zfImgOrder.setImageDrawable(getResources().getDrawable(R.drawable.zf_order));
				zfTextOrder.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
				backgroundAlpha(1f);
			}
			
		});
	}
	/**
	 * The price popup opens through getPrices, which may load the labels first.
	 */
	private void showPopWindowPrice(LinearLayout lay) {
		getPrices();
	}
	
	
	/**
	 * Shows the shared price view, a fifth of the screen high, under the price cell. Closing it
	 * copies the bar's bounds into info and reloads without a progress dialog, even when nothing
	 * moved.
	 */
	private void pricePop() {
		backgroundAlpha(0.5f);
		WindowManager m = getWindowManager();  
	    Display d = m.getDefaultDisplay(); 
		final PopupWindow popWindow = new PopupWindow(priceView,(int)(d.getWidth()*1),(int)(d.getHeight()*0.20),true);  
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_pop_bg));
	    popWindow.setFocusable(true);  
	    popWindow.setOutsideTouchable(true);  
		popWindow.showAsDropDown(zfLayPrice);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// The price cell stays green only while a bound is set.
				if(priceMax==null && priceMin==null){
				zfImgPrice.setImageDrawable(getResources().getDrawable(R.drawable.zf_price));
				zfTextPrice.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
				}
				backgroundAlpha(1f);
				info.setMinEstatePrice(priceMin);
		    	info.setMaxEstatePrice(priceMax);
				getHouses(false);
			}
		});
	}
	
	
	/**
	 * Saves info for the next session without the per-visit fields: center, name search and sort.
	 * A chosen surrounding area is replaced by its parent city id.
	 */
	private void saveSharePrenfrence(){
		if(isRound){
			info.setCityAreaId(parentId);
		}
		info.setCenterLatitude(null);
		info.setCenterLongitude(null);
		info.setEstateName(null);
		info.setOrder(null);
		ESharedPerferenceHelper.Save("selectInfo", JSON.toJSONString(info));
	}
	
	/**
	 * Dims the whole window behind a popup (0.5) and restores it (1); the area, order and price
	 * dismiss listeners each reset it to 1.
	 */
	public void backgroundAlpha(float bgAlpha)   
    {  
        WindowManager.LayoutParams lp = getWindow().getAttributes();  
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);  
    } 
	@SuppressLint("ResourceAsColor")
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		// Resets the city cell, which turned green when the chooser was opened; the map view is
		// resumed with the activity.
		zfImgMayor.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow));
		zfTextMayor.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		emptyNextEvalutionBtn.setBackgroundResource(R.drawable.zf_empty_btn_pre);
		mapView.onResume();

	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The map is taken and configured only once.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

	}
	
	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		System.out.println("onPause");
		super.onPause();
		mapView.onPause();
		// deactivate stops and destroys the location manager while the screen is paused.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// The map view keeps its own state in the bundle.
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		System.out.println("onDestroy");
		super.onDestroy();
		mapView.onDestroy();
		// Filters are stored for the next session when the screen is destroyed.
		saveSharePrenfrence();
	}

	/**
	 * Platform location callbacks are only logged; fixes arrive through the AMapLocation overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
		System.out.println("onLocationChanged");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		System.out.println("onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		System.out.println("onProviderEnabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		System.out.println("onProviderDisabled");
	}


	@Override
	public void activate(OnLocationChangedListener listener) {
		System.out.println("activate");
		// The listener is kept for forwarding fixes; the manager is created once and kept until
		// deactivate clears it.
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(
					"lbs", -1, 10, this);
		}
	}

	@Override
	public void deactivate() {
		System.out.println("deactivate");
		// Dropping the listener makes onLocationChanged skip fixes until activate runs again.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}
	
	/**
	 * Restores the bar state from info and opens the price popup. The bar's change listener keeps
	 * priceMin, priceMax and info's thumb positions in step.
	 */
	private void price(){
		if(info!=null){
			   mLeft=info.getmLeftIndex();
			   mRight=info.getmRightIndex();
			   priceMin=info.getMinEstatePrice();
			   priceMax=info.getMaxEstatePrice();
			}
		   // Either position at -1 resets both to 0.
		   if(minPricePos==-1 || maxPricePos==-1){
			   minPricePos=0;
			   maxPricePos=0;
		   }
			// When either stored thumb position is below 21, both become 21; for example 0 and 40
			// become 21 and 21.
			if(mLeft<21 || mRight<21){
			 mLeft=21;
			 mRight=21;	
			}
			initBar(rangebarPrice, labels1,mLeft,mRight);
			rangebarPrice.setOnRangeBarChangeListener(new OnRangeBarChangeListener() {
				@Override
				public void onIndexChangeListener(RangeBar rangeBar) {
					// Values map to bounds: left 0 and right 5 give no lower bound and an upper
					// bound of 5.0.
					minPricePos=rangeBar.getLeftValue();
					maxPricePos=rangeBar.getRightValue();
					// Index 0 means no bound.
					if (minPricePos == 0) {
						priceMin = null;
					} else {
						priceMin = Double.valueOf(minPricePos);
					}
					if (maxPricePos == 0) {
						priceMax = null;
					} else {
						priceMax = Double.valueOf(maxPricePos);
					}
					mLeft=rangeBar.getLeftX();
					mRight=rangeBar.getRightX();
					info.setmLeftIndex(rangeBar.getLeftX());
					info.setmRightIndex(rangeBar.getRightX());
				}
			});
			pricePop();
	}
	
	/**
	 * Styles the bar with the fetched labels and places the thumbs at the given positions.
	 */
	private void initBar(RangeBar rangebar, ArrayList<String> labels,float mLeft,float mRight) {
		rangebar.setLabels(labels);
		rangebar.setBarColor(getResources().getColor(R.color.zf_sx_circle));
		rangebar.setBarWeight(1);
		rangebar.setConnectingLineWeight(1);
		rangebar.setConnectingLineColor(getResources().getColor(R.color.zf_sx_connection_line));
		rangebar.setThumbImageNormal(R.drawable.seek_thumb_normal);
		rangebar.setThumbImagePressed(R.drawable.seek_thumb_pressed);
		rangebar.setTextPadding(48);
		rangebar.setTextSize(22);
		rangebar.setThumbIndices(mLeft, mRight);
	}
	
	/**
	 * Opens the price bar, loading the current city's price scope first when no labels are held.
	 */
	private void getPrices() {
		// Labels are fetched once per city and reused, so later opens go straight to the bar.
		if(labels1.size()>0){
			price();
		}else{
		new EveAsyncTask(null) {
			SmallHouseJsonBean json = null;

			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected void onPostExecute(Object data) {
				json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						// Labels are built in order: "0", then each non-null scope value, with a
						// fifth value of 0 shown as the open-ended label. Scopes 1000 and 2000
						// with a fifth of 0 give 0, 1000, 2000 and 无限.
						scope = (CityAreaEstatePriceScope) json
								.dataToObject("priceScope",
										CityAreaEstatePriceScope.class);
						if (scope != null) {
							labels1.add("0");
							if (scope.getPriceScopeOne() != null) {
								labels1.add(String.valueOf(scope
										.getPriceScopeOne()));
							}
							if (scope.getPriceScopeTwo() != null) {
								labels1.add(String.valueOf(scope
										.getPriceScopeTwo()));
							}
							if (scope.getPriceScopeThree() != null) {
								labels1.add(String.valueOf(scope
										.getPriceScopeThree()));
							}
							if (scope.getPriceScopeFour() != null) {
								labels1.add(String.valueOf(scope
										.getPriceScopeFour()));
							}
							if (scope.getPriceScopeFive() != null) {
								if (scope.getPriceScopeFive() == 0) {
									labels1.add("无限");
								} else {
									labels1.add(String.valueOf(scope
											.getPriceScopeFive()));
								}
							}
							   price();
						} else {
							
							EToast.show(ZFActivity.this, "价格数据为空");
						}
					} else {
						EToast.show(ZFActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = null;
				// With no city chosen no request is sent, and the null reply leaves the popup
				// closed.
				if (parentId >= 0) {
					json = new ZfSvcImpl().getPrices(parentId);
				}
				return json;
			}
		}.execute();
		}
	}
	
	/**
	 * Restores the saved filter, city and area into info and the bar labels. A saved city sets
	 * parentId, areaId and both city ids in info; without one the city id is cleared. The sort
	 * label goes back to its default.
	 */
	private void readShare(){
		String infoShare=(String) ESharedPerferenceHelper.Get("selectInfo", String.class);
		if(!infoShare.equals("") && infoShare!=null && !infoShare.equals("null")){ 
			info=JSON.parseObject(infoShare, ZfSelectInfo.class);
		}
		zfTextOrder.setText("排序");
		String citybean=(String) ESharedPerferenceHelper.Get("city_bean", String.class);
		if(citybean!=null && !citybean.equals("") && !citybean.equals("null")){
			CityArea city=JSON.parseObject(citybean, CityArea.class);
			zfTextMayor.setText(city.getCityAreaName());
			parentId=city.getCityAreaId();
			areaId=parentId;
			info.setCityAreaId(parentId);
			info.setParentCityAreaId(parentId);
		}else{
			info.setCityAreaId(null);
		}
		readArea();
	}
	
	//读取保存在Sharepreference的区域内容
	private void readArea(){
		// Restores the saved area only when info has a non-zero city id and the area's parentId
		// equals the current city; otherwise the area cell goes back to its default. The filter
		// and price indicators are refreshed at the end.
		String areabean=(String) ESharedPerferenceHelper.Get("area_bean", String.class);
		if(areabean!=null && !areabean.equals("") && !areabean.equals("null") && info.getCityAreaId()!=null && info.getCityAreaId()!=0){
			CityArea area=JSON.parseObject(areabean, CityArea.class);
			if(parentId==area.getParentId()){
				zfTextArea.setText(area.getCityAreaName());
				areaId=area.getCityAreaId();
				info.setCityAreaId(areaId);
				zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area_c));
				zfTextArea.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			}else{
				zfTextArea.setText("区域");
				zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area));
				zfTextArea.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
			}
		}else{
			zfTextArea.setText("区域");
			zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area));
			zfTextArea.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
		}
		isHasFilterCondition(info);
	}
}
