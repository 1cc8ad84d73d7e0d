/*
 * Shows a pull-to-refresh list of rental estates fetched page by page from ZfSvcImpl, filtered by
 * one shared ZfSelectInfo. City, area, sort, search, filter-screen and address picks all edit that
 * filter before calling getHouses. Picks made in child screens come back through onActivityResult
 * under the request codes below, while area and sort picks come from drop-down popups. Each
 * successful fetch stores a trimmed copy of the filter, and city and area are stored separately as
 * JSON, so readShare can restore them when the view is created. beginNum, page and size hold the
 * paging state, and each pick that triggers a fetch first resets them to the first page.
 */
package com.norlavo.tinyhouse.client.ui.zf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.ui.lp.outter.AddressSelActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.MapActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZFSearchActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSelCityActivity;
import com.norlavo.tinyhouse.client.ui.zf.activity.ZfSxActivity;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSelectAreaAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSelectOrderAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.OrderConstant;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.svc.ZfSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租房Fragment
 */
public class ZFFragment extends BaseFragment implements OnClickListener {

	/**
	 * 地市请求编码
	 */
	public static final int ZF_REQUEST_CODE_CITY = 100;

	/**
	 * 区域请求编码
	 */
	public static final int ZF_CODE_AREA =101;
	
	/**
	 * 类型请求编码
	 */
	public static final int ZF_CODE_TYPE = 102;
	
	/**
	 * 排序请求编码
	 */
	public static final int ZF_CODE_ORDER = 103;
	
	/**
	 * 地图请求编码
	 */
	public static final int ZF_REQUEST_CODE_MAP = 104;
	/**
	 * 筛选请求编码
	 */
	public static final int ZF_REQUEST_SELECT = 201;
	
	/**
	 * 小区搜索请求编码
	 */
	public static final int ZF_REQUEST_SEARCH = 202;
	
	/**
	 * 通勤地址请求编码
	 */
	public static final int ZF_REQUEST_ADDRESSSEL = 203;
	
	/**
	 * 标题栏
	 */
	private TitleBar titleBar;
	
	/**
	 * 搜索按钮
	 */
	private ImageView search;
	

	/**
	 * 地市选择布局
	 */
	private LinearLayout zfLayMayor;
	
	
	/**
	 * 类型选择布局
	 */
	private LinearLayout zfLayType;
	
	/**
	 * 搜索按钮
	 */
	private ImageView zfBtnSearch;

	/**
	 * 地图按钮
	 */
	private ImageView zfBtnMap;

	/**
	 * 地市图标
	 */
	private ImageView zfImgMayor;
	
	/**
	 * 类型图标
	 */
	private ImageView zfImgType;
	
	/**
	 * 区域图标
	 */
	private ImageView zfImgArea;

	/**
	 * 排序图标
	 */
	private ImageView zfImgOrder;
	
	/**
	 * 区域布局
	 */
	private LinearLayout zfLayArea;
	
	
	/**
	 * 排序布局
	 */
	private LinearLayout zfLayOrder;
	
	/**
	 * 筛选布局
	 */
	private LinearLayout zfLaySelect;
	
	/**
	 * Shown instead of the list when a request from offset 0 returns no estates; getHouses toggles
	 * the two views against each other.
	 */
	private RelativeLayout emptyList;

	/**
	 * 区域文本
	 */
	private TextView zfTextArea;

	/**
	 * 排序文本
	 */
	private TextView zfTextOrder;
	/**
	 * 地市文本
	 */
	private TextView zfTextMayor;
	
	/**
	 * 类型文本
	 */
	private TextView zfTextType;
	

	/**
	 * 房源列表
	 */
	private PullToRefreshListView zfListView;
	
	
	/**
	 * 租房列表adapter
	 */
	private ZfListAdapter adapter;
	
	/**
	 * Created on the first area popup and reused afterwards; it wraps areas, so refilling that
	 * list and notifying updates every later popup.
	 */
	private ZfSelectAreaAdapter areaAdapter;
	
	/**
	 * Built from orderMap on the first sort popup; later popups only notify it.
	 */
	private ZfSelectOrderAdapter orderAdapter;


	/**
	 * 房源数据List
	 */
	private List<Estate> houses = new ArrayList<Estate>();
	
	/**
	 * Rows of the area popup: the city's areas, then, when the server returns any, a placeholder
	 * row named 周边区域 followed by the surrounding areas. Popup positions are offset by one from
	 * these indexes because of the header row.
	 */
	private List<CityArea> areas = new ArrayList<CityArea>();
	
	/**
	 * Sort labels keyed by order value; the sort popup looks up row position + 1. initView
	 * replaces this empty map with OrderConstant's map.
	 */
	private Map<Integer,String> orderMap = new HashMap<Integer,String>();
	
	

	/**
	 * 地市areaId
	 */
	private int parentId = -1;
	
	/**
	 * 区域areaId
	 */
	private int areaId = 0;
	
	
	/**
	 * Last sort value picked in the popup (position + 1); the distance row writes 3 into info
	 * directly and leaves this unchanged.
	 */
	private int order = 0;
	
	
	/**
	 * 筛选实体
	 */
	private ZfSelectInfo info = new ZfSelectInfo();
	
	double lat=-1,lng=-1;
	
	/**
	 * Offset of the first estate to request. 0 means the response replaces the list instead of
	 * appending, and it is the only case where an empty result shows emptyList.
	 */
	private int beginNum = 0;
	
	/**
	 * Page size sent to the service and used to derive beginNum from page.
	 */
	private int size = 10;
	
	/**
	 * One-based page number; only pull-up increments it, and a failed pull-up steps it back.
	 */
	private int page = 1;
	
	/**
	 * True while the chosen area comes from the surrounding part of the popup; saveSharePrenfrence
	 * then stores the city id instead of that area's id.
	 */
	private boolean isRound = false;
	
	/**
	 * Last valid point returned by the address screen; it is handed back to that screen as its
	 * starting lat/lng when the distance row is picked again.
	 */
	private LatLng curLatLng;
	
	/** 周边在地址列表中的位置 */
	private int roundPosition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zf_fragment, container, false);
		System.out.println("onCreateView");
		
		// Order matters: initView must run before readShare, which writes into its TextViews, and
		// readShare must run before getHouses so the first request uses the restored filter.
		initTitle(view);
		initView(view);
		readShare();
		// The first load starts at beginNum 0, so it replaces whatever houses already holds.
		getHouses();
		return view;
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param view
	 */
	private void initTitle(View view) {
		titleBar = (TitleBar) view.findViewById(R.id.ff_title);
		 // The search icon is built in code and set as the title bar's right view.
		 search = new ImageView(getActivity());
		 search.setImageDrawable(getResources().getDrawable(R.drawable.zf_search));
		 
		 // A touch listener is used instead of a click listener. The search screen opens on
		 // ACTION_DOWN, and the icon shows its pressed drawable until ACTION_UP. Returning true
		 // consumes every event, so no click is delivered.
		 search.setOnTouchListener(new OnTouchListener() {
			
			 

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN: 
					search.setImageDrawable(getResources().getDrawable(R.drawable.zf_search_c));
					Intent intent = new Intent(getActivity(), ZFSearchActivity.class);
					startActivityForResult(intent, ZF_REQUEST_SEARCH);
					break;
				case MotionEvent.ACTION_UP:
					search.setImageDrawable(getResources().getDrawable(R.drawable.zf_search));
					break;
				}
				return true;
			}
		});
		 titleBar.setRightView(search);
		 titleBar.setTitle(getResources().getString(
					R.string.tab_tjz), getResources().getColor(
					R.color.frame_title_text_color), 14,
					2);
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		
		zfLayArea = (LinearLayout) view.findViewById(R.id.zf_lay_area);
		zfLayOrder = (LinearLayout) view.findViewById(R.id.zf_lay_order);
		zfLaySelect = (LinearLayout) view.findViewById(R.id.zf_lay_select);
		zfLayMayor = (LinearLayout) view.findViewById(R.id.zf_lay_mayor);
		zfLayType = (LinearLayout) view.findViewById(R.id.zf_lay_type);
		zfBtnSearch = (ImageView) view.findViewById(R.id.zf_btn_search);
		zfBtnMap = (ImageView) view.findViewById(R.id.zf_btn_map);
		// 地位置等图片
		zfImgMayor = (ImageView) view.findViewById(R.id.zf_img_mayor);
		zfImgType = (ImageView) view.findViewById(R.id.zf_img_type);
		zfImgArea = (ImageView) view.findViewById(R.id.zf_img_area);
		zfImgOrder = (ImageView) view.findViewById(R.id.zf_img_order);
		
		zfLayArea.setOnClickListener(this);
		zfLayOrder.setOnClickListener(this);
		zfLaySelect.setOnClickListener(this);
		zfLayMayor.setOnClickListener(this);
		zfLayType.setOnClickListener(this);
		zfBtnSearch.setOnClickListener(this);
		zfBtnMap.setOnClickListener(this);
		
		// 初始文本
		zfTextArea = (TextView) view.findViewById(R.id.zf_text_area);
		zfTextOrder = (TextView) view.findViewById(R.id.zf_text_order);
		zfTextMayor = (TextView) view.findViewById(R.id.zf_text_mayor);
		zfTextType = (TextView) view.findViewById(R.id.zf_text_type);
		
		// 排序map集合
		OrderConstant oc = new OrderConstant();
		// orderMap is reassigned here, so the field's empty map is replaced before any sort popup
		// reads it.
		orderMap = oc.initMap();
		
		
		zfListView = (PullToRefreshListView) view.findViewById(R.id.zf_list);
		// 初始化适配器
		if(adapter==null){
			adapter = new ZfListAdapter(getActivity(), houses);
		}
		zfListView.setAdapter(adapter);
		
		emptyList = (RelativeLayout) view.findViewById(R.id.empty_list);
		// 监听列表项
		zfListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), LPActivity2.class);
				// List positions run one ahead of houses: position 1 opens houses[0].
				intent.putExtra("estateId", houses.get(position-1).getEstateId());
				startActivity(intent);
				
			}
		});
		
		// 刷新监听事件
		zfListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down returns to offset 0 and page 1, so the next response clears
					// houses.
					String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), 
							DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					beginNum = 0;
					page = 1;
					getHouses();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
							DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					page = page + 1;
					// Derived start offset for the next page: page 2 with size 10 gives beginNum
					// 10, and page 3 gives 20. Only pull-up advances page; the first load and
					// pull-down request from offset 0.
					beginNum = (page-1) * size;
					getHouses();
				}
			});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 地市选择
		case R.id.zf_lay_mayor:
			Intent intent = new Intent(getActivity(), ZfSelCityActivity.class);
			// ZfSelCityActivity.FLAG_SELECT is set as the intent's flags; the chosen city comes
			// back to onActivityResult under ZF_REQUEST_CODE_CITY.
			intent.setFlags(ZfSelCityActivity.FLAG_SELECT);
			startActivityForResult(intent, ZF_REQUEST_CODE_CITY);
			
			// The highlight set here is cleared by onResume when this screen comes back to the
			// foreground.
			zfImgMayor.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow_c));
			zfTextMayor.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			break;

		case R.id.zf_lay_type:
			// Only the arrow icon changes for this row; no filter is edited and no request is
			// sent.
			zfImgType.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow_c));
			break;
			
			
		// 搜索角标
		case R.id.zf_btn_search:
			Intent intent1 = new Intent(getActivity(), ZFSearchActivity.class);
			// Opens the same search screen as the title-bar icon and uses the same request code,
			// so both are handled alike.
			startActivityForResult(intent1, ZF_REQUEST_SEARCH);
			
			break;
			
		// 搜索地图
		case R.id.zf_btn_map:
			Intent intent2 = new Intent(getActivity(), MapActivity.class);
			// onActivityResult has no case for ZF_REQUEST_CODE_MAP, so a result from the map
			// screen changes nothing here.
			startActivityForResult(intent2, ZF_REQUEST_CODE_MAP);
			
			break;
		
		// 跳转区域
		case R.id.zf_lay_area:
			// The area row is highlighted first and reverts at once if no city has been chosen
			// (parentId -1). Otherwise the popup's dismiss listener clears the highlight later.
			zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area_c));
			zfTextArea.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			if(parentId==-1){
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getActivity(), "请先选择地市", 0).show();
				zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area));
				zfTextArea.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
			}else{
				// Fetches the areas of parentId; the popup opens only when they arrive.
				getCityArea();
			}
			break;
		
		// 跳转筛选
		case R.id.zf_lay_select:
			// The filter screen is seeded from the last stored filter when there is one. That copy
			// replaces the live info, so its center point, estate name and order are the null
			// values saveSharePrenfrence stored.
			String infoShare = (String) ESharedPerferenceHelper.Get(
            		"selectInfo", String.class);
			if (!infoShare.equals("")&&!infoShare.equals("")&&infoShare != null) {
            	info = JSON.parseObject(infoShare, ZfSelectInfo.class);
            }
			
			Intent intent3 = new Intent(getActivity(), ZfSxActivity.class);
			intent3.putExtra("SxInfo", info);
			startActivityForResult(intent3, ZF_REQUEST_SELECT);
			break;
		// 跳转排序
		case R.id.zf_lay_order:
			zfImgOrder.setImageDrawable(getResources().getDrawable(R.drawable.zf_order_c));
			zfTextOrder.setTextColor(getResources().getColor(R.color.zf_green_text_color));
			// The highlight set above lasts until the sort popup's dismiss listener resets it.
			showPopWindowOrder(zfLayOrder);
			
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CityArea city;
		System.out.println("onActivityResult");
		switch (requestCode) {
		// 地市界面返回
		case ZF_REQUEST_CODE_CITY:
			switch (resultCode) {
			// 选择
			case Activity.RESULT_OK:
				// Any OK result resets paging. A missing city extra puts parentId back to -1, so
				// the area row asks for a city again.
				city = (CityArea) data.getSerializableExtra("city");
				beginNum = 0;
				page = 1;
				if(city==null)
				{
					parentId = -1;
				}
				else
				{
					parentId = city.getCityAreaId();
					zfTextMayor.setText(city.getCityAreaName());
					info.setCityAreaId(parentId);
				}
				// city_bean holds the city chosen before. If it has the same id as the new one, or
				// no city came back, readArea reapplies the stored area to info. Otherwise the
				// stored area is dropped, the new city is saved and the area label is reset,
				// leaving info filtered by the whole city. Example: stored city 5 and new city 7
				// clear area_bean and save city 7.
				String cityShare = (String) ESharedPerferenceHelper.Get(
	            		"city_bean", String.class);
				if(!cityShare.equals("")&&!cityShare.equals("null")&&cityShare!=null){
				CityArea city1 = JSON.parseObject(cityShare, CityArea.class);
				if(city==null||city1.getCityAreaId().intValue()==city.getCityAreaId().intValue()){
					readArea();
				}else{
					// 清除选择的区域
					ESharedPerferenceHelper.Save("area_bean", "");
					ESharedPerferenceHelper.Save("city_bean", com.alibaba.fastjson.JSON.toJSONString(city));
					zfTextArea.setText("区域");
				}
				}else if(city!=null){
					ESharedPerferenceHelper.Save("city_bean", com.alibaba.fastjson.JSON.toJSONString(city));
				}
				
				// 刷新列表
				getHouses();
				
				break;

			default:
				break;
			}
			break;
			
		// 跳转筛选	
		case ZF_REQUEST_SELECT:
			switch (resultCode) {
			// 选择
			case Activity.RESULT_OK:
				// The returned ZfSelectInfo replaces info outright, then the list is fetched from
				// the first page.
				info = (ZfSelectInfo) data.getSerializableExtra("searchInfo");
				beginNum = 0;
				page = 1;
				// 刷新列表
				getHouses();					
				break;

			default:
				break;
			}
			break;
			
			
		// 搜索返回
		case ZF_REQUEST_SEARCH:
			switch (resultCode) {
			// 选择
			case Activity.RESULT_OK:
				
				String estateName = data.getStringExtra("estateName");
				beginNum = 0;
				page = 1;
				// An empty name keeps the estate name already in info. A non-empty one replaces
				// it, and the list is fetched either way.
				if(!estateName.equals("")){
					info.setEstateName(estateName);
				}
				// 刷新列表
				getHouses();					
				break;
			default:
				break;
			}
			break;	
			
			
		// 地图返回地址
		case ZF_REQUEST_ADDRESSSEL:
			switch (resultCode) {
			// 选择
			case Activity.RESULT_OK:
				
				// These locals hide the lat and lng fields, which stay unchanged. -1 is the
				// default for a missing extra.
				double lat = data.getDoubleExtra("lat", -1);
				double lng = data.getDoubleExtra("lng", -1);
				// If either coordinate equals -1, nothing is fetched, an error toast shows, and
				// the method returns before super.onActivityResult.
				if(lat != -1&& lng != -1){
					curLatLng = new LatLng(lat, lng);
					beginNum = 0;
					page = 1;
					// new BigDecimal(double) keeps the double's exact binary value, which can
					// carry many more digits than the coordinate's decimal form.
					info.setCenterLatitude(new BigDecimal(lat));
					info.setCenterLongitude(new BigDecimal(lng));
					
					getHouses();					
				}else{
					EToast.showError(getActivity());
					return;
				}
				
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取区域列表
	 */
	private void getCityArea() {
		// getAreas runs in doInBackground between the progress dialog's start and stop;
		// onPostExecute handles the returned bean.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					// Only the code "00000" leads to rebuilding areas; any other code shows the
					// server's info text, and a null bean shows a generic error.
					if (json.getCode().equals("00000")) {
						 List<CityArea> citysTmp = new ArrayList<CityArea>();
						 List<CityArea> citysTmp1 = new ArrayList<CityArea>();
						 citysTmp = json.dataToObjectList("cityAreaList", CityArea.class);
						 citysTmp1 = json.dataToObjectList("aroundCityAreaList", CityArea.class);
						 // roundPosition ends as the placeholder row's index, or -1 when there are
						 // no surrounding areas. Example: 6 city areas and 3 surrounding ones put
						 // the placeholder at index 6 and the surrounding areas at 7 to 9.
						 roundPosition = -1;
						 areas.clear();
						 areas.addAll(citysTmp);
						 if(citysTmp1!=null&&citysTmp1.size()>0){
							 roundPosition = areas.size();
							 CityArea round = new CityArea();
							 round.setCityAreaName("周边区域");
							 areas.add(round);
							 areas.addAll(citysTmp1);
						 }
						 // The popup is shown only after areas is refilled; the notify covers an
						 // adapter reused from an earlier popup.
						 showPopWindowArea(zfLayArea);
						 areaAdapter.notifyDataSetChanged();
					}else{
						EToast.show(getActivity(), json.getInfo());
					}
						
				} else {
					EToast.showError(getActivity());
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new ZfSvcImpl()
						.getAreas(parentId);
				return json;
			}
		}.execute();
	}
	
	/**
	 * 获取房源列表
	 */
	private void getHouses() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						// 储存上次选择的选项
						saveSharePrenfrence();
						List<Estate> housesTmp = json.dataToObjectList("estateList", Estate.class);
						// The empty view appears only when the first page is empty; an empty later
						// page keeps the list visible.
						if(housesTmp.size() ==0&&beginNum==0){
							emptyList.setVisibility(View.VISIBLE);
							zfListView.setVisibility(View.GONE);
						}
						else{
							emptyList.setVisibility(View.GONE);
							zfListView.setVisibility(View.VISIBLE);
						}
						 // A request from offset 0 replaces houses; a pull-up appends its page.
						 if(beginNum==0){
							 houses.clear();
						 }
						 houses.addAll(housesTmp);	
						 // The adapter receives the current filter and the total number of loaded
						 // estates along with the new rows.
						 adapter.setInfo(info);
						 adapter.setHouseCount(houses.size());
						 adapter.notifyDataSetChanged();
					}else{
						EToast.show(getActivity(), json.getInfo());
					} 
				} else {
					EToast.showError(getActivity());
				}
				// A pull-up that brought no page steps the counter back to the page shown.
				if (beginNum > 0 && (json == null || !json.getCode().equals("00000"))) {
					// Example: a failed request for page 3 (offset 20) leaves page at 2, so the
					// next pull-up asks for offset 20 again. A successful but empty page is not
					// stepped back.
					page = page - 1;
				}
				// The refresh spinner stops on every outcome.
				zfListView.onRefreshComplete();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// info, beginNum and size are read when the task runs, so they must be set before
				// execute.
				SmallHouseJsonBean json = new ZfSvcImpl()
						.getHouses(info,beginNum, size);
				return json;
			}
		}.execute();

	}

	/**
	 * 区域选择popwindown弹窗      
	 * @param lay
	 */
	private void showPopWindowArea(LinearLayout lay) {
		// A new popup view and ListView are inflated on each call while areaAdapter is reused. The
		// header row sits at position 0, area i at position i + 1, and the footer at areas.size()
		// + 1.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zf_select, null);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.zf_select_area_header, null);
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.zf_select_area_footer, null);
		ListView zfSelectList = (ListView) view.findViewById(R.id.zf_select_list);
		// 加入不限选项
		zfSelectList.addHeaderView(headerView);
		zfSelectList.addFooterView(footerView);
		if(areaAdapter==null){
			areaAdapter = new ZfSelectAreaAdapter(getActivity(), areas);
		}
		zfSelectList.setAdapter(areaAdapter);
		// 获取Activity的window窗口的管理器。
        WindowManager m = getActivity().getWindowManager();
        // 得到屏幕的默认显示
        Display d = m.getDefaultDisplay();
        // 创建PopupWindow弹出窗口，并定义长宽
        final PopupWindow popWindow = new PopupWindow(view, (int) (d.getWidth() * 1), ((int) (d.getHeight() * 0.5)), true);
        // The popup takes the full display width and half its height.
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_pop_bg));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(lay);
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1.
        backgroundAlpha(0.5f);
        
        zfSelectList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The header row clears the area: info falls back to the city, the stored area is
            	// removed and the label resets.
            	if(position==0){
            		isRound = false;
            		info.setCityAreaId(parentId);
            		ESharedPerferenceHelper.Save("area_bean", "");
            		zfTextArea.setText("区域");
            	}else{
            		// Clicks on the footer or the placeholder row return early, leaving the popup
            		// open and sending no request.
            		if(position==areas.size()+1||areas.get(position -1).getCityAreaName().equals("周边区域")){
            			return;
            		}else{
            			String text= areas.get(position -1).getCityAreaName();
                		areaId = areas.get(position -1).getCityAreaId();
                		if (text != null && !text.equals("")) {
                			zfTextArea.setText(text);
                		}
                		info.setCityAreaId(areaId);
                		// Rows indexed after a nonnegative roundPosition set isRound and clear
                		// area_bean; other rows reset it and are saved as the restorable area.
                		if(position>0&&roundPosition>=0&&(position-1)>roundPosition){
                			// Example: with roundPosition 6, position 8 reads areas[7], which lies
                			// past the placeholder, so it counts as a surrounding area.
                			isRound = true;
                			ESharedPerferenceHelper.Save("area_bean", "");
                		}else{
                			isRound = false;
                			ESharedPerferenceHelper.Save("area_bean", com.alibaba.fastjson.JSON.toJSONString(areas.get(position -1)));
                		}
            		}
            	}
            	
        		// 刷新页面
        		beginNum = 0;
        		// Each row handled above restarts paging and fetches with the updated info before
        		// closing the popup.
        		page = 1;
        		getHouses();
                popWindow.dismiss();
            }
        });
        // The area row's normal look and the window alpha are restored however the popup closes,
        // by a pick or by a touch outside.
        popWindow.setOnDismissListener(new OnDismissListener() {
        	
        	@Override
        	public void onDismiss() {
        		zfImgArea.setImageDrawable(getResources().getDrawable(R.drawable.zf_area));
                zfTextArea.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
        		backgroundAlpha(1f);
        	}
        });

	}
	
	
	/**
	 * 排序选择popwindown弹窗      
	 * @param lay
	 */
	private void showPopWindowOrder(LinearLayout lay) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.zf_select, null);
		ListView zfSelectList = (ListView) view.findViewById(R.id.zf_select_list);
		// The adapter is created once from orderMap; a reused one is notified before being
		// attached to the new ListView.
		if(orderAdapter==null){
			orderAdapter = new ZfSelectOrderAdapter(getActivity(), orderMap);
		}else{
			orderAdapter.notifyDataSetChanged();
		}
		zfSelectList.setAdapter(orderAdapter);
		// The window is dimmed before the popup shows; the dismiss listener restores it.
		backgroundAlpha(0.5f);
		// 获取Activity的window窗口的管理器。
        WindowManager m = getActivity().getWindowManager();
        // 得到屏幕的默认显示
        Display d = m.getDefaultDisplay();
        // 创建PopupWindow弹出窗口，并定义长宽
        final PopupWindow popWindow = new PopupWindow(view, (int) (d.getWidth() * 1), ((int) (d.getHeight() * 0.31)), true);
        // The popup takes the full display width and 0.31 of its height.
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_pop_bg));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.showAsDropDown(lay);
        
        zfSelectList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Row 2 is the distance choice. It sets order 3 and its label, then waits for a
            	// point from the address screen; the fetch happens in onActivityResult only if
            	// valid coordinates come back.
            	if(position==2){
            		// 跳转到地址
            		Intent intent = new Intent(getActivity(), AddressSelActivity.class);
            		if(curLatLng != null){
            			intent.putExtra("lat", curLatLng.latitude);
            			intent.putExtra("lng", curLatLng.longitude);
            		}
            		startActivityForResult(intent, ZF_REQUEST_ADDRESSSEL);
            		info.setOrder(3);
            		zfTextOrder.setText("距离近");
            		popWindow.dismiss();
            	}
            	else{
            		// Other rows map to order value position + 1: row 0 gives 1, row 1 gives 2 and
            		// row 3 gives 4. A missing or empty label keeps the current text.
            		String text= orderMap.get(position+1);
                	if (text != null && !text.equals("")) {
                		zfTextOrder.setText(text);
                	}
                    popWindow.dismiss();
                    order = position + 1;
                	info.setOrder(order);
                	beginNum = 0;
                	page = 1;
                	zfImgOrder.setImageDrawable(getResources().getDrawable(R.drawable.zf_order));
            		// 刷新页面
            		getHouses();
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
	 *  保存筛选信息到本地
	 */
	private void saveSharePrenfrence() {
		ZfSelectInfo saved = JSON.parseObject(JSON.toJSONString(info), ZfSelectInfo.class);
		if(isRound){
			// For a surrounding area the stored filter carries the city id, so a later restore
			// filters by the whole city; area_bean was also cleared on that pick.
			saved.setCityAreaId(parentId);
		}
		// saved is a copy of the live filter. Clearing the center point, estate name and
		// order here keeps them out of the stored filter only, not out of later requests.
		saved.setCenterLatitude(null);
		saved.setCenterLongitude(null);
		saved.setEstateName(null);
		saved.setOrder(null);
		ESharedPerferenceHelper.Save("selectInfo", com.alibaba.fastjson.JSON.toJSONString(saved));
	}
	

	/**
	 * Sets the host window's alpha: 0.5 dims it during popups and 1 restores it. The fragment must
	 * be attached, because getActivity is dereferenced.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0f-1.0f
		getActivity().getWindow().setAttributes(lp);
	}
	
	/**
	 * 加载sharePreference
	 */
	private void readShare() {
		// 读取筛选选项
		String infoShare = (String) ESharedPerferenceHelper.Get(
        		"selectInfo", String.class);
		// Restores the last stored filter into info. It has no center point, estate name or order,
		// because saveSharePrenfrence stores them as null.
		if (!infoShare.equals("")&&infoShare != null && !infoShare.equals("null")) {
        	info = JSON.parseObject((String) infoShare, ZfSelectInfo.class);
       }
		
		// 排序
		zfTextOrder.setText("排序");
		
		String citybean = (String) ESharedPerferenceHelper.Get(
        		"city_bean", String.class);
		// A stored city sets parentId and cityAreaId. With no stored city, cityAreaId becomes
		// null, which stops readArea from applying a stored area.
		if (citybean!=null&&!citybean.equals("")&&!citybean.equals("null")) {
			CityArea city = JSON.parseObject((String) citybean, CityArea.class);
			zfTextMayor.setText(city.getCityAreaName());
			parentId = city.getCityAreaId();
			info.setCityAreaId(parentId);
		}else{
			info.setCityAreaId(null);
		}
		// 区域
		readArea();	
	}

	/**
	 * 读取本地保存的区域
	 */
	private void readArea() {
		String areabean = (String) ESharedPerferenceHelper.Get(
        		"area_bean", String.class);
		// A stored area applies only when info already holds a non-null, nonzero id. It then
		// overrides cityAreaId with the area's id, narrowing the filter from the city to that
		// area.
		if (areabean!=null&&!areabean.equals("")&&!areabean.equals("null")&&info.getCityAreaId()!=null&&info.getCityAreaId()!=0) {
			CityArea area = JSON.parseObject((String) areabean, CityArea.class);
			zfTextArea.setText(area.getCityAreaName());
			areaId = area.getCityAreaId();
			info.setCityAreaId(areaId);
		}else{
			zfTextArea.setText("区域");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("onResume");
		// Clears the city-row highlight that onClick sets when the city screen opens.
		zfImgMayor.setImageDrawable(getResources().getDrawable(R.drawable.zf_arrow));
		zfTextMayor.setTextColor(getResources().getColor(R.color.zf_gray_text_color));
	}
	
}
