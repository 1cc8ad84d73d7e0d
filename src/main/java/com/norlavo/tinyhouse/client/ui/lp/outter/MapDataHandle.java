/*
 * Collects the places around one estate by running AMap cloud and POI searches one after another,
 * stores the results per place type, and tells a listener as categories finish. The constructor
 * builds a two-level map of CategoryPlace from the top-level PlaceType list and each type's
 * children, then calls LoadData. LoadData picks the next unloaded category or child, starts one
 * asynchronous search and returns. Each search callback appends a page, then either requests the
 * next page or finishes the type, reports to the listener and calls LoadData again. stopFlag, set
 * from outside, halts this chain at every entry point and before every listener call.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.content.Context;
import android.util.Log;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.cloud.search.CloudResult;
import com.amap.api.cloud.search.CloudSearch;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 商圈页面地图数据处理工具
 * 因为这部分的数据处理是页面的核心部分，因此把相关的处理过程和数据放在此处，
 *   避免影响LPOutterActivity的注意力
 */
public class MapDataHandle implements PoiSearch.OnPoiSearchListener, CloudSearch.OnCloudSearchListener{
	
	/**
	 * Keyed by top-level PlaceType code. Each value holds its own map of child CategoryPlaces
	 * keyed by child code, and the lookup methods reach children through parentCode.
	 */
	private Map<Integer, CategoryPlace> categoryPlaces = new HashMap<Integer, CategoryPlace>();	//当前楼盘周边的所有数据信息,采用键值对的方式存储
	
	/**
	 * categoryPlaces is built from this list in the constructor, so replacing the list later
	 * changes getPlaceType(index) but does not rebuild the map.
	 */
	private List<PlaceType> placeTypeList = PlaceType.valuesByParentCode(0);	//获取第一级pt列表
	
	private Estate estate;	//当前楼盘

	private Context context;
	
	private OnMapDataHandleListener listener;
	
	/**
	 * Set true only when LoadData finds nothing left to query; nothing here resets it.
	 */
	private boolean loadSuccessFlag = false;	//是否加载所有的地点数据完毕
	/**
	 * Stays true until a finished category has at least one place; the search callbacks clear it
	 * right before the first onfirstLoadSuccess.
	 */
	private boolean firstFlag = true;	//是否第一次加载
	/**
	 * Once true, callbacks drop their results and no new request starts; setting it back to false
	 * does not resume loading by itself.
	 */
	private boolean stopFlag = false;	//是否停止加载
	
	/**
	 * 当前正在显示的placeType
	 */
	private PlaceType currentShowPlaceType;
	
	/**
	 * 当前正在查询的ctgr
	 */
	private String loadingCtgr;
	
	/**
	 * LoadData runs at the end of the constructor, so the first request is already sent when the
	 * caller gets the instance.
	 */
	public MapDataHandle(Estate estate, Context context, OnMapDataHandleListener listener){
		this.estate = estate;
		this.context = context;
		this.listener = listener;
		
		for(PlaceType placeType:placeTypeList){
			CategoryPlace categoryPlace = new CategoryPlace();
			Map<Integer, CategoryPlace> subCategoryPlaces = new HashMap<Integer, CategoryPlace>();	//当前一级地点下的子级地点数据,采用键值对的方式存储
			// Children come from valuesByParentCode. A top-level type with no children gets an
			// empty map, which LoadData treats as a leaf queried by its own ctgr.
			for(PlaceType subPlaceType:PlaceType.valuesByParentCode(placeType.code)){
				CategoryPlace subCategoryPlace = new CategoryPlace();
				subCategoryPlace.setPlaceType(subPlaceType);
				subCategoryPlaces.put(subPlaceType.code, subCategoryPlace);
			}
			categoryPlace.setPlaceType(placeType);
			categoryPlace.setSubPlaceTyps(PlaceType.valuesByParentCode(placeType.code));	//添加子级pt列表
			categoryPlace.setSubCategoryPlaces(subCategoryPlaces);
			categoryPlaces.put(placeType.code, categoryPlace);
		}
		//初始化完成之后开始
		LoadData();
	}
	
	/**
	 * 开始加载数据
	 */
	private void LoadData(){
		// Checked first so that a stop set between callbacks prevents any further request.
		if(stopFlag){
			Log.d("tinyhouse", "停止加载数据");
			return;
		}
		// HashMap iteration order, not the order of placeTypeList, decides which category is
		// queried first.
		for(Map.Entry<Integer, CategoryPlace> entry:categoryPlaces.entrySet()){
			CategoryPlace categoryPlace = entry.getValue();
			//如果已经为已加载则尝试加载下一个
			if(categoryPlace.isLoadFlag()){
				continue;
			}
			//先判断当前地点有没有真实的tableId
			if(!categoryPlace.isLoadingFlag()){
				//如果没有正在加载，则先设置为正在加载
				categoryPlace.setLoadingFlag(true);
				//有tableId则加载云图数据
				if(!categoryPlace.getPlaceType().tableId.equals("")){
					// A category with a tableId queries the cloud table first. Cloud completion
					// never sets its loadFlag, so on the next pass loadingFlag is already true,
					// this branch is skipped, and control falls through to the POI queries below
					// for the category or its children.
					loadGDCloudData(categoryPlace.getPlaceType().tableId);
					return;
				}
			}
			//判断当前再查询一级地点分类，再根据子地点分类进行进一步的查询
			if(categoryPlace.getSubCategoryPlaces()==null||categoryPlace.getSubCategoryPlaces().size()==0){
				//不包含子地点则开始查询当前一级地点
				if(categoryPlace.getPlaceType()!=null&&!categoryPlace.getPlaceType().ctgr.equals("")){
					//开始查询当前地点
					loadGDData(categoryPlace.getPlaceType().ctgr);
					// Leaves are not guarded by loadingFlag here, so a leaf that the branch above
					// already set to loading is queried by ctgr on each pass until it is marked
					// loaded.
					return;
				}else{
					//如果当前pt没有ctgr则尝试下一个category
					categoryPlaceLoadSuccess(categoryPlace.getPlaceType());
				}
			}else{
				//包含子地点类型，则遍历查询
				for(PlaceType pt:categoryPlace.getSubPlaceTypes()){
					// The constructor filled the sub map from the same valuesByParentCode list, so
					// each code here has an entry.
					CategoryPlace subCategoryPlace = categoryPlace.getSubCategoryPlaces().get(pt.code);
					//如果已经加载，则继续进行下一个查询
					if(subCategoryPlace.isLoadFlag()||subCategoryPlace.isLoadingFlag()){
						continue;
					}else{
						//否则查询地点信息
						if(subCategoryPlace.getPlaceType()!=null&&!subCategoryPlace.getPlaceType().ctgr.equals("")){
							// Set before the request so that a later pass does not start this
							// child again; onPoiSearched sets loadFlag once all of its pages are
							// in.
							subCategoryPlace.setLoadingFlag(true);
							//查询地点
							loadGDData(subCategoryPlace.getPlaceType().ctgr);
							return;
						}else{
							//如果当前pt没有ctgr则尝试下一个pt
							categoryPlaceLoadSuccess(subCategoryPlace.getPlaceType());
						}
					}
				}
			}
		}
		// Reached when no request was started, meaning every entry is loaded or has only children
		// that are loading.
		loadSuccessFlag = true;
		// If no finished category had any place, firstFlag is still true and the page gets its
		// first notification here, possibly with empty data.
		if(firstFlag){	//第一次初始化处理
			if(this.stopFlag){
				Log.d("tinyhouse", "停止加载数据");
				return;
			}
			listener.onfirstLoadSuccess();
		}
	}
	
	/**
	 * 加载云图数据
	 * @param tableId
	 */
	private void loadGDCloudData(String tableId){
		Log.d("tinyhouse", "LPOutterActivity.loadGDCloudData>>>[tableId:"+tableId+"]");
		
		if(this.stopFlag){
			Log.d("tinyhouse", "停止加载数据");
			return;
		}
		
		// Resolved through convertTableIdToPlaceType; the type's distance sets the search radius
		// and loadPageNo sets the page to fetch.
		CategoryPlace categoryPlace = getCategoryPlaceBytableId(tableId);
		CloudSearch mCloudSearch = new CloudSearch(context);
		mCloudSearch.setOnCloudSearchListener(this);// 设置数据返回的监听器
        // 构造周边检索bound
		
		CloudSearch.SearchBound bound = new CloudSearch.SearchBound(new LatLonPoint(estate.getEstateLatitude(),estate.getEstateLongitude()),categoryPlace.getPlaceType().distance);  
		try {  
		    // Empty filter with a circular bound centred on the estate, 30 items per page.
		    CloudSearch.Query mQuery = new CloudSearch.Query(tableId, "", bound);
		    mQuery.setPageSize(30);  
		    mQuery.setPageNum(categoryPlace.getLoadPageNo());    
		    mCloudSearch.searchCloudAsyn(mQuery);// 异步查询 
		} catch (AMapCloudException e) {  
		    // On this exception no search is sent and no callback follows, so the load chain ends
		    // with the category left loading.
		    e.printStackTrace();  
		}              
		Log.d("tinyhouse", "LPOutterActivity.loadGDCloudData<<<");
	}
	
	/**
	 * 加载地图数据
	 */
	private void loadGDData(String ctgr) {
		
		Log.d("tinyhouse", "LPOutterActivity.loadGDData>>>ctgr:"+ctgr);

		if(this.stopFlag){
			Log.d("tinyhouse", "停止加载数据");
			return;
		}
		
		CategoryPlace categoryPlace = getCategoryPlaceByctgr(ctgr);
		// Remembered so that the failure branch of onPoiSearched can find the category without
		// reading the result.
		loadingCtgr = ctgr;
		
		// Empty keyword and empty city, so the category string and the bound set below alone
		// select the POIs.
		PoiSearch.Query query = new PoiSearch.Query("", ctgr,"");
		query.setPageSize(30);
		query.setPageNum(categoryPlace.getLoadPageNo());
		
		PoiSearch poiSearch = new PoiSearch(context, query);

		poiSearch.setBound(new PoiSearch.SearchBound(new com.amap.api.services.core.LatLonPoint(estate.getEstateLatitude(),estate.getEstateLongitude()),categoryPlace.getPlaceType().distance));// 设置搜索区域为以lp为圆心，周边指定距离内的范围
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
		Log.d("tinyhouse", "LPOutterActivity.loadGDData<<<");
	}
	
	/**
	 * parentCode 0 marks a top-level entry. For a child, the parent's loadFlag is recomputed as
	 * the AND of all its children: with three children and two loaded it stays false until the
	 * third finishes.
	 */
	private void categoryPlaceLoadSuccess(PlaceType placeType){
		if(placeType.parentCode.intValue() == 0){
			//说明为父级地点
			categoryPlaces.get(placeType.code).setLoadFlag(true);
		}else{
			//设置为子级地点已经加载完毕
			CategoryPlace parent = categoryPlaces.get(placeType.parentCode);
			parent.getSubCategoryPlaces().get(placeType.code).setLoadFlag(true);
			//子级地点都加载完毕时，将父级地点设置为已加载
			boolean allLoaded = true;
			for (CategoryPlace sub : parent.getSubCategoryPlaces().values()) {
				allLoaded &= sub.isLoadFlag();
			}
			parent.setLoadFlag(allLoaded);
		}
	}
	
	/**
	 * Both lookups need the converted type, and for a child also its parent entry, to be in
	 * categoryPlaces; otherwise the chained get fails on null.
	 */
	private CategoryPlace getCategoryPlaceBytableId(String tableId){
		PlaceType placeType = PlaceType.convertTableIdToPlaceType(tableId);
		if(placeType.parentCode.intValue()==0){
			return categoryPlaces.get(placeType.code);
		}else{
			return categoryPlaces.get(placeType.parentCode).getSubCategoryPlaces().get(placeType.code);
		}
	}
	
	private CategoryPlace getCategoryPlaceByctgr(String ctgr){
		PlaceType placeType = PlaceType.convertCtgrToPlaceType(ctgr);
		if(placeType.parentCode.intValue() == 0){
			return categoryPlaces.get(placeType.code);
		}else{
			return categoryPlaces.get(placeType.parentCode).getSubCategoryPlaces().get(placeType.code);
		}
	}


	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode) {
		
		Log.d("tinyhouse", "LPOutterActivity.onPoiSearched>>>[poiResult:"+poiResult+", rCode:"+rCode+"]");
		
		if(this.stopFlag){
			Log.d("tinyhouse", "停止加载数据");
			return;
		}
		
		// Any other rCode marks the category as loaded and goes on to the next one.
		if (rCode == 0) {
			// Looked up from the result's own query rather than from loadingCtgr.
			CategoryPlace currentCategoryPlace = getCategoryPlaceByctgr(poiResult.getQuery().getCategory());
			ArrayList<Place> list = new ArrayList<Place>();
			List<PoiItem> items = poiResult.getPois();
			if(items != null){
				for (PoiItem poiItem : items) {
					Place p = new Place();
					p.setPlaceShortName(poiItem.getTitle());
					p.setPlaceLatitude(poiItem.getLatLonPoint().getLatitude());
					p.setPlaceLongitude(poiItem.getLatLonPoint().getLongitude());
					// Straight-line distance from the estate in metres, cut to an int: 1234.8 m
					// gives the text 1234米.
					p.setPlaceDesc((int) AMapUtils.calculateLineDistance(new LatLng(estate.getEstateLatitude(),estate.getEstateLongitude()), new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()))+"米");
					list.add(p);
				}
			}
			// Appended, not replaced, so later pages and any earlier cloud results for the same
			// CategoryPlace accumulate.
			currentCategoryPlace.getPlaces().addAll(list);
			// Pages are treated as zero-based: with pageCount 3, pages 0 and 1 request the next
			// page and page 2 finishes the type.
			if((poiResult.getQuery().getPageNum())<(poiResult.getPageCount()-1)){
				//如果还有数据
				currentCategoryPlace.setLoadPageNo(poiResult.getQuery().getPageNum()+1);
				loadGDData(poiResult.getQuery().getCategory());
			}else{
				//加载完成
				Log.d("tinyhouse", "加载完成:"+currentCategoryPlace.getPlaceType().name);
				// Marked loaded before the listener runs and before LoadData, so the next pass
				// skips this type.
				categoryPlaceLoadSuccess(currentCategoryPlace.getPlaceType());
				if(firstFlag){
					//如果是第一次则判断是否完成第一个大类地点
					if(currentCategoryPlace.getPlaces().size() != 0){
						//如果个数不为0,则是第一次完成，则加载地图数据，然后继续加载其他类型的地点信息
						firstFlag = false;
						if(this.stopFlag){
							Log.d("tinyhouse", "停止加载数据");
							return;
						}
						listener.onfirstLoadSuccess();
					}
				}else{
					// Only the shown type's own ctgr matches. When the shown type is a top-level
					// type with children, a finished child goes to onItemLoadSuccess.
					if(currentShowPlaceType!=null&&currentShowPlaceType.ctgr.equals(poiResult.getQuery().getCategory())){
						//如果当前加载成功的pt与当前展示的pt一直,则更新当前展示的pt
						if(currentCategoryPlace.getPlaces().size() == 0 && currentShowPlaceType.parentCode.intValue() != 0){
							//说明是子地点且没有对应的地点，再向右切换一个pt试试
							List<PlaceType> pts = PlaceType.valuesByParentCode(currentShowPlaceType.parentCode);
							for(int i=0;i<pts.size();i++){
								if(pts.get(i).code.equals(currentShowPlaceType.code)){
									//找到了对应的pt,设置为后一个pt
									if(i+1 < pts.size()){
										currentShowPlaceType = pts.get(i+1);
									}
									break;
								}
							}
						}else{
							//否则,说明当前pt已经加载完毕，通知地图更新数据
							if(this.stopFlag){
								Log.d("tinyhouse", "停止加载数据");
								return;
							}
							listener.onCurrentLoadSuccess(currentShowPlaceType);
						}
					}else{
						//更新列表
						if(this.stopFlag){
							Log.d("tinyhouse", "停止加载数据");
							return;
						}
						listener.onItemLoadSuccess();
					}
				}
				// Goes on to the next unloaded type after the listener has been told.
				LoadData();
			}
		}else{
			// Uses loadingCtgr rather than the result's query to find the type; any places it
			// already had are kept.
			categoryPlaceLoadSuccess(getCategoryPlaceByctgr(loadingCtgr).getPlaceType());
			LoadData();
		}
		Log.d("tinyhouse", "LPOutterActivity.onPoiSearched<<<");
	}
	

	/**
	 * POI详情查询回调方法
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {
		Log.d("tinyhouse", "LPOutterActivity.onPoiItemDetailSearched>>>[poiItemDetail:"+poiItemDetail+", i:"+i+"]");
		Log.d("tinyhouse", "LPOutterActivity.onPoiItemDetailSearched<<<");
	}

	@Override
	public void onCloudItemDetailSearched(CloudItemDetail clouditemdetail, int i) {
	}

	/**
	 * 云查询回调函数
	 */
	@Override
	public void onCloudSearched(CloudResult result, int rCode) {

		Log.d("tinyhouse", "LPOutterActivity.onCloudSearched>>>[result:"+result+", rCode:"+rCode+"]");
		
		if(this.stopFlag){
			Log.d("tinyhouse", "停止加载数据");
			return;
		}
		
		if (rCode == 0 ) {
			// Resolved from the result's table ID, the same key the request used.
			CategoryPlace categoryPlace = getCategoryPlaceBytableId(result.getQuery().getTableID());
			ArrayList<Place> list = new ArrayList<Place>();
			List<CloudItem> items = result.getClouds();
			for (CloudItem cItem : items) {
				Place p = new Place();
				p.setPlaceShortName(cItem.getTitle());
				// The detail URL comes from the cloud table's custom field detail_url.
				p.setPlaceDetailUrl((String)cItem.getCustomfield().get("detail_url"));
				p.setPlaceLatitude(cItem.getLatLonPoint().getLatitude());
				p.setPlaceLongitude(cItem.getLatLonPoint().getLongitude());
				p.setPlaceDesc((int) AMapUtils.calculateLineDistance(new LatLng(estate.getEstateLatitude(), estate.getEstateLongitude()), new LatLng(cItem.getLatLonPoint().getLatitude(), cItem.getLatLonPoint().getLongitude()))+"米");
				list.add(p);
			}
			categoryPlace.getPlaces().addAll(list);
			// Same zero-based paging rule as the POI callback; the next page goes back through
			// loadGDCloudData.
			if((result.getQuery().getPageNum())<(result.getPageCount()-1)){
				//如果还有数据
				categoryPlace.setLoadPageNo(result.getQuery().getPageNum()+1);
				loadGDCloudData(categoryPlace.getPlaceType().tableId);
			}else{
				//加载完成
				Log.d("tinyhouse", "云图加载完成:"+categoryPlace.getPlaceType().name);
				if(firstFlag){
					//如果是第一次则判断是否完成第一个大类地点
					if(categoryPlace.getPlaces().size() != 0){
						//如果个数不为0,则是第一次完成，则加载地图数据，然后继续加载其他类型的地点信息
						firstFlag = false;
						if(this.stopFlag){
							Log.d("tinyhouse", "停止加载数据");
							return;
						}
						listener.onfirstLoadSuccess();
					}
				}else{
					// Requires the shown type to match this tableId and the category's sub flag.
					// An empty table then makes the shown type's first child the shown type
					// without notifying, and a non-empty table notifies.
					if(currentShowPlaceType!=null&&currentShowPlaceType.tableId.equals(result.getQuery().getTableID())&&categoryPlace.isSubFlag()){
						//如果加载完成的云图与当前展示的pt一致且没有地点，则将第一个子pt设置为当前展示的pt
						if(categoryPlace.getPlaces().size() == 0){
							// get(0) requires the shown type to have at least one child.
							currentShowPlaceType = PlaceType.valuesByParentCode(currentShowPlaceType.code).get(0);
						}else{
							if(this.stopFlag){
								Log.d("tinyhouse", "停止加载数据");
								return;
							}
							//否则,说明当前pt已经加载完毕，通知地图更新数据
							listener.onCurrentLoadSuccess(currentShowPlaceType);
						}
					}else{
						if(this.stopFlag){
							Log.d("tinyhouse", "停止加载数据");
							return;
						}
						listener.onItemLoadSuccess();
					}
				}
				LoadData();
			}
		}else{
			// A failed cloud search only resumes the chain. The category stays loading, so the
			// next pass moves on to its POI queries.
			LoadData();
		}
		Log.d("tinyhouse", "LPOutterActivity.onCloudSearched<<<");
	}
	
	/**
	 * Returns null when index is at or beyond the list size.
	 */
	public PlaceType getPlaceType(int index){
		return (placeTypeList!=null&&placeTypeList.size()>index)?placeTypeList.get(index):null;
	}
	
	public CategoryPlace getCategoryPlace(Integer code){
		// Null when the code is not a key.
		return (categoryPlaces!=null&&categoryPlaces.containsKey(code))?categoryPlaces.get(code):null;
	}
	
	/**
	 * Maps a position in placeTypeList to its CategoryPlace, or null if the position is out of
	 * range.
	 */
	public CategoryPlace getCategoryPlaceByIndex(int index){
		PlaceType placeType = getPlaceType(index);
		if(placeType == null){
			return null;
		}
		return getCategoryPlace(placeType.code);
	}

	/**
	 * Returns the live map, so callers see places as the callbacks append them.
	 */
	public Map<Integer, CategoryPlace> getCategoryPlaces() {
		return categoryPlaces;
	}

	/**
	 * Replacing the map while searches are pending changes where later callbacks look up types and
	 * store results.
	 */
	public void setCategoryPlaces(Map<Integer, CategoryPlace> categoryPlaces) {
		this.categoryPlaces = categoryPlaces;
	}

	public List<PlaceType> getPlaceTypeList() {
		return placeTypeList;
	}

	public void setPlaceTypeList(List<PlaceType> placeTypeList) {
		this.placeTypeList = placeTypeList;
	}

	public boolean isLoadSuccessFlag() {
		return loadSuccessFlag;
	}

	public void setLoadSuccessFlag(boolean loadSuccessFlag) {
		this.loadSuccessFlag = loadSuccessFlag;
	}

	public boolean isFirstFlag() {
		return firstFlag;
	}

	public void setFirstFlag(boolean firstFlag) {
		this.firstFlag = firstFlag;
	}

	public PlaceType getCurrentShowPlaceType() {
		return currentShowPlaceType;
	}

	public void setCurrentShowPlaceType(PlaceType currentShowPlaceType) {
		this.currentShowPlaceType = currentShowPlaceType;
	}

	public boolean isStopFlag() {
		return stopFlag;
	}

	/**
	 * Takes effect at the next check in LoadData, at a search start or in a callback.
	 */
	public void setStopFlag(boolean stopFlag) {
		this.stopFlag = stopFlag;
	}
	
	/**
	 * @Description: 页面回调接口
	 */
	public interface OnMapDataHandleListener{
		/**
		 * 第一次加载成功之后回调的方法，可以在回调中更新数据列表，绘制地图地点，绘制楼盘marker
		 */
		public void onfirstLoadSuccess();	
		
		/**
		 * 某个地点类型加载成功之后回调的方法，可以在回调中更新数据列表，绘制地图地点
		 */
		public void onItemLoadSuccess();
		
		/**
		 * 当前的地点类型加载成功之后回调的方法，可以在回调中更新数据列表，绘制地图地点
		 */
		public void onCurrentLoadSuccess(PlaceType placeType);
	}
}
