/*
 * Shows an estate's house layouts, grouped under pinned headers by room value, and lets the user
 * pick one to return to the caller. onCreate reads the estate and the current layout from the
 * intent. loadData then fetches the estate's layouts in the background. updateView drops the
 * current layout from each group and flattens the groups into one list: each Integer header is
 * followed by its HouseLayout rows, and the list goes to HouseAdapter. HouseAdapter draws both
 * kinds of row and tells PinnedHeaderListView where each section starts. Tapping a layout row sets
 * RESULT_OK with the chosen layout and the estate, then finishes.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.vo.HouseLayoutGroupViewObj;
import com.norlavo.tinyhouse.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HouseTypeAllActivity extends TitleBarActivity implements   AbsListView.OnScrollListener{
	//接收参数
	private Estate estate;
	/**
	 * Layout passed in as "housetype"; updateView leaves it out of every group so it is not
	 * offered again.
	 */
	private HouseLayout houseType;
	private PinnedHeaderListView listView;
	/**
	 * Built on the first updateView and null until then; the click and scroll listeners read it.
	 */
	private HouseAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housetype_fragment);
		
		//获取传递过来的参数
		estate = (Estate) getIntent().getSerializableExtra("estate");
		houseType=(HouseLayout)getIntent().getSerializableExtra("housetype");
		
		//实始化view
		initTitle();
		initView();
		
		//加载数据
		if(estate!=null){//小区物业不能为空
			// Without an estate there is no id to query, so the list stays empty.
			loadData();
		}
	}

	private void initTitle() {
		setTitle("选择户型");
		setTitleBack();
	}

	private void initView() {
		listView = (PinnedHeaderListView) findViewById(R.id.htf_list);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows hold an Integer room value, so only HouseLayout rows end the screen.
				Object obj=adapter.getItem(position);
				if(obj instanceof HouseLayout){
					HouseLayout houseType = (HouseLayout)adapter.getItem(position);
					
					//将值传递回上一个页面
					Intent intent = new Intent();
					intent.putExtra("houseLayout", houseType);
					intent.putExtra("estate", estate);
					// The layout goes back under "houseLayout" and the estate under "estate", with
					// RESULT_OK.
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	//加载户型数据
	private void loadData() {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
			}
			@Override
			protected Object doInBackground() throws HttpException {
				
				// Only the estate id is set and every filter argument is null, the same call the
				// fragment makes for its unfiltered tab.
				SmallHouseJsonBean json = new HouseTypeSvcImpl()
					.getHouseType(estate.getEstateId(),null,null,null,null,null,null,null,null);
				
				return json;
			}
			@Override
			protected void onPostExecute(Object result) {
				// Runs on the UI thread; a null at any step (no result, HandlerJsonBean returning
				// null, no parsed list) leaves the list as it was.
				if (result != null) {
					SmallHouseJsonBean json = HandlerJsonBean((SmallHouseJsonBean) result);
					if (json != null) {
						List<HouseLayoutGroupViewObj> list = JSON.parseArray(json.getData(), HouseLayoutGroupViewObj.class);
						if (list != null) {
							updateView(list);
						}
					}
				}
			}
		}.execute();
	}

	//刷新value
	private void updateView(List<HouseLayoutGroupViewObj> list) {
		// Flat rows for the adapter: an Integer header, then that group's layouts.
		List<Object> listData=new ArrayList<Object>();
		Map<Integer, List<HouseLayout>> map=new HashMap<Integer, List<HouseLayout>>();
		for(HouseLayoutGroupViewObj obj:list){
			Integer room=obj.getRoom();
			List<HouseLayout> listHL= obj.getHouseLayoutList();
			// Groups with null or empty lists get no map entry, so they show no header.
			if (listHL != null && listHL.size()>0) {
				//去掉当前已选的户型
				HouseLayout removeObj = null;
				for (HouseLayout houseLayout : listHL) {
					// Matched by id with equals, not by object identity; the loop stops at the
					// first match, so only one entry is removed.
					if (houseLayout.getHouseLayoutId().equals(this.houseType.getHouseLayoutId())) {
						removeObj = houseLayout;
						break;
					}
				}
				if (removeObj != null) {
					listHL.remove(removeObj);
				}
				// The size check ran before the removal, so a group whose only layout was the
				// current one still gets a header, counted as 0. A later group with the same room
				// value replaces an earlier one.
				map.put(room, listHL);
			}
		}
		
		if(map!=null){
			Set<Map.Entry<Integer, List<HouseLayout>>> set = map.entrySet();  
		    Iterator<Map.Entry<Integer, List<HouseLayout>>> it = set.iterator();
		    // Sections come out in HashMap order, not in the order the server sent them.
		    while(it.hasNext()){  
		    	Map.Entry<Integer, List<HouseLayout>> entry = it.next();
		    	Integer key = entry.getKey();
		    	List<HouseLayout> valuse = entry.getValue();
		    	if(valuse!=null){
		    		listData.add(key);
		    		listData.addAll(valuse);
		    	}
		    }
		}
		
		// Only the first call builds an adapter, with the list and map from that call.
		if(adapter==null){
			adapter=new HouseAdapter(this,listData,map);
		}
		
		listView.setAdapter(adapter);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滑动监听，主要进行悬浮头的设置
		listView.onMyScroll(view, adapter, firstVisibleItem, visibleItemCount, totalItemCount);
		
	}
/**------------------------------adapter 实始化-----------------------------**/
	public class HouseAdapter extends BaseListAdapter<Object> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter{
		
		private LayoutInflater inflater;
		/**
		 * The room-to-layouts map from updateView; header counts are read from it.
		 */
		private Map<Integer, List<HouseLayout>> map;
		private Context context;
		
		
		public HouseAdapter(Context context,List<Object> data,Map<Integer, List<HouseLayout>> map) {
			super(context,data);
			this.inflater=LayoutInflater.from(context);
			this.map=map;
			this.context=context;
		}

		public Map<Integer, List<HouseLayout>> getMap() {
			return map;
		}
		
		/**
		 * Size of the room's list, or 0 when the room is missing or maps to null; it counts what
		 * is left after the current layout was removed.
		 */
		public int getListCount(Integer room){
			int size=0;
			if(map.containsKey(room) && map.get(room)!=null){
				size=map.get(room).size();
			}
			return size;
		}
		
		private String getStringHeader(Integer room){
			// Name from RoomConstants for the room, then 户型 and the count in brackets; a room with
			// 3 layouts ends in "户型(3)".
			String str = RoomConstants.convertCodeToName(room)+"户型("+String.valueOf(getListCount(room))+")";
			return str;
		}
		
		// 悬浮头为类型0，户型为类型1
		@Override
		public int getItemViewType(int position) {
			// Headers are the Integer entries of the data list; every other entry is treated as a
			// layout.
			return getItem(position) instanceof Integer ? 0 : 1;
		}
		@Override
		public int getViewTypeCount() {
			// Two view types keep ListView from handing a header view to a layout row or the
			// reverse.
			return 2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			
			switch (type) {
			// The header layout's root view is cast straight to TextView, so it must be one.
			case 0: {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.house_type_list_header,
							parent, false);
				}
				((TextView) convertView).setText(getStringHeader((Integer)getItem(position)));
				break;
			}
			case 1: {
				ViewHolder holder=null;
				
				// The ViewHolder in the tag saves repeating the findViewById lookups on recycled
				// rows.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.housetype_list_items, parent, false);
					holder=new ViewHolder();
					holder.hli_houseLayoutCoverImg=(ImageView)convertView.findViewById(R.id.hli_houseLayoutCoverImg);
					holder.hli_houseLayoutName=(TextView)convertView.findViewById(R.id.hli_houseLayoutName);
					holder.hli_HouseLayout=(TextView)convertView.findViewById(R.id.hli_houseLayoutInfo);
					holder.hli_buildingArea=(TextView)convertView.findViewById(R.id.hli_buildingArea);
					holder.hli_totalPrice=(TextView)convertView.findViewById(R.id.hli_totalPrice);
					
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				
				HouseLayout houseLayout=(HouseLayout)getItem(position);
				if(houseLayout!=null){
					
					//封面图片
					if(!TextUtils.isEmpty(houseLayout.getHouseLayoutCoverImg())){
						ImageLoaderImpl.getInstance().displayImage(houseLayout.getHouseLayoutCoverImg(), 
								holder.hli_houseLayoutCoverImg, 0, 0, 0);
					}else{
						// Cleared so a recycled row does not keep the previous row's cover.
						holder.hli_houseLayoutCoverImg.setImageDrawable(null);
					}
					//户型名称
					holder.hli_houseLayoutName.setText(houseLayout.getHouseLayoutName());
					//户型中文展示
					holder.hli_HouseLayout.setText(houseLayout.getHouseLayoutInfo());
					//面积
					if(houseLayout.getBuildingArea()!=null){
						holder.hli_buildingArea.setText(context.getResources().
								getString(R.string.housetype_square_meter,
										String.valueOf(houseLayout.getBuildingArea())));
					}else{
						// Emptied so a recycled row does not keep the previous area text.
						holder.hli_buildingArea.setText("");
					}
					//参考房价
					if(houseLayout.getTotalPrice()!=null){
						holder.hli_totalPrice.setText(context.getResources().
								getString(R.string.housetype_price,
										String.valueOf(houseLayout.getTotalPrice())));
					}else{
						// Emptied so a recycled row does not keep the previous price text.
						holder.hli_totalPrice.setText("");
					}
				}
				
				break;
			}
			default:
				break;
			}
			
			return convertView;
		}

		/**
		 * 检测一个position是否位悬浮头
		 */
		@Override
		public boolean isSectionHeader(int position) {
			// The bound check keeps getItem from being asked for a position past the end.
			return position < getCount()
					&& getItemViewType(position) == 0;
		}
		/**
		 * 获取对应的悬浮头的position
		 */
		@Override
		public int getSectionForPosition(int position) {
			// Walks back to the nearest header; for rows [2, A, B, 3, C], position 4 gives 3. If
			// none is found it returns 0.
			for (int i = position; i >= 0; i--) {
				if (this.isSectionHeader(i)) {
					return i;
				}
			}
			return 0;
		}
		/**
		 * 获取一个position对应的悬浮头view
		 */
		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			// section is a header position from getSectionForPosition, so getItem(section) is its
			// Integer room value.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.house_type_list_header,
						parent, false);
			}
			((TextView) convertView).setText(getStringHeader((Integer)getItem(section)));
			return convertView;
		}
		/**
		 * 悬浮头的view类型
		 */
		@Override
		public int getSectionHeaderViewType(int section) {
			// The pinned header uses view type 0, the same as headers inside the list.
			return 0;
		}
		
		class ViewHolder{
			public ImageView hli_houseLayoutCoverImg;
			public TextView hli_houseLayoutName;
			public TextView hli_HouseLayout;
			public TextView hli_buildingArea;
			public TextView hli_totalPrice;
		}
		
	}
	
	
}
