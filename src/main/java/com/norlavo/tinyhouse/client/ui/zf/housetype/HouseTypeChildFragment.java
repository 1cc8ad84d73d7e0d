/*
 * Shows one tab of an estate's house layouts, grouped under pinned headers by room value. Tapping
 * a layout opens HouseTypeActivity2 with its id. newInstance stores the tab position, estate and
 * filter in the arguments, and onCreate starts the background query. Tab 0 asks for all layouts,
 * tab 1 passes the ZfSelectInfo filters, and any other position loads nothing. updateView maps
 * each group's room to its layouts and flattens them into Integer headers, each followed by its
 * HouseLayout rows. HouseGridAdapter draws these with a price in 万元 and a five-star score;
 * onScroll hands each scroll to the PinnedHeaderListView.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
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

/**
 * 户型列表 Fragment
 * 
 */
public class HouseTypeChildFragment extends BaseFragment implements AbsListView.OnScrollListener{
	//接收参数
	private int position;
	private Estate estate;
	private ZfSelectInfo info;
	
	private PinnedHeaderListView listView;
	/**
	 * Built on the first updateView; the click and scroll listeners read it.
	 */
	private HouseGridAdapter adapter;
	
	/**
	 * 在 ViewPagerAdapter中使用
	 * @param position
	 * @param estate
	 * @param info
	 * @return
	 */
	public static Fragment newInstance(int position,Estate estate,ZfSelectInfo info){
		// Values go in the arguments Bundle, which Android keeps when it re-creates the fragment.
		Fragment fragment=new HouseTypeChildFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("position", position);
		bundle.putSerializable("estate", estate);
		bundle.putSerializable("info", info);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the arguments newInstance stored, so the fragment must be made through
		// newInstance.
		position=getArguments().getInt("position");
		estate = (Estate) getArguments().getSerializable("estate");
		info = (ZfSelectInfo) getArguments().getSerializable("info");
		
		// Position picks the query; positions other than 0 and 1 start no load at all.
		if(position==0){//查询所有的户型
			if(estate!=null){//小区物业不能为空
				loadData(null);
			}
		}else if(position==1){//按筛选条件查询户型
			if(estate!=null){//小区物业不能为空
				// If info is null here, loadData falls back to the unfiltered query.
				loadData(info);
			}
		}
		
	}
	//创建view
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.housetype_fragment,container, false);
		initView(view);
		return view;
	}
	private void initView(View view) {
		listView = (PinnedHeaderListView) view.findViewById(R.id.htf_list);
		// The fragment itself is the scroll listener, forwarding scrolls for the pinned header.
		listView.setOnScrollListener(this);
		
		//点击户型后，跳到详细页
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows hold an Integer, so only HouseLayout rows open the detail screen,
				// which gets just the layout id.
				Object obj=adapter.getItem(position);
				if(obj instanceof HouseLayout){
					HouseLayout houseType = (HouseLayout)adapter.getItem(position);
					
					Intent intent = new Intent(getActivity(),HouseTypeActivity2.class);
					intent.putExtra("houseLayoutId", houseType.getHouseLayoutId());
					startActivity(intent);
				}
			}
		});
		
	}
	//加载estate数据
	private void loadData(final ZfSelectInfo info) {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
			}
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json=null;
				// With a filter, each ZfSelectInfo value goes in its own argument slot after the
				// estate id; without one, every filter argument is null.
				if (info != null) {
					json = new HouseTypeSvcImpl().getHouseType(estate
							.getEstateId(), info.getMinEstatePrice(), info
							.getMaxEstatePrice(), info.getRooms(), info
							.getProductTypes(), info.getMinBuildingArea(), info
							.getMaxBuildingArea(), info.getToilet(), info
							.getOrientationTypes());
				} else {
					json = new HouseTypeSvcImpl().getHouseType(estate
							.getEstateId(), null, null, null, null, null, null,
							null, null);
				}

				return json;
			}
			@Override
			protected void onPostExecute(Object result) {
				// A null at any step (no result, HandlerJsonBean returning null, no parsed list)
				// leaves the list unchanged.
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
	//绑定listView数据
	private void updateView(List<HouseLayoutGroupViewObj> list) {
		List<Object> listData = new ArrayList<Object>();
		Map<Integer, List<HouseLayout>> map = new HashMap<Integer, List<HouseLayout>>();
		// Nothing is removed here, and groups with null or empty lists still go into the map. A
		// later group with the same room replaces an earlier one.
		for(HouseLayoutGroupViewObj obj:list){
			Integer room=obj.getRoom();
			List<HouseLayout> listHL=obj.getHouseLayoutList();
			map.put(room, listHL);
		}
		
		if(map!=null){
			Set<Map.Entry<Integer, List<HouseLayout>>> set = map.entrySet();  
		    Iterator<Map.Entry<Integer, List<HouseLayout>>> it = set.iterator();
		    // Sections follow HashMap iteration order, not the order the server sent them.
		    while(it.hasNext()){  
		    	Map.Entry<Integer, List<HouseLayout>> entry = it.next();
		    	Integer key = entry.getKey();
		    	List<HouseLayout> valuse = entry.getValue();
		    	// Null lists are skipped; an empty list still adds a header, which shows a count
		    	// of 0.
		    	if(valuse!=null){
		    		listData.add(key);
		    		listData.addAll(valuse);
		    	}
		    }
		}
		
		// Only the first call builds the adapter, with the list and map from that call.
		if(adapter==null){
			adapter = new HouseGridAdapter(getActivity(), listData,map);
		}

		listView.setAdapter(adapter);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滑动监听，主要进行悬浮头的设置
		listView.onMyScroll(view, adapter, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}
	
	
	/**-------------------------------adapter  start------------------------**/
	public class HouseGridAdapter extends BaseListAdapter<Object> implements PinnedHeaderListView.PinnedSectionedHeaderAdapter{
		
		private LayoutInflater inflater;
		private Map<Integer, List<HouseLayout>> map;
		private Context context;
		
		public HouseGridAdapter(Context context,List<Object> data,Map<Integer, List<HouseLayout>> map) {
			super(context,data);
			// getActivity() returns null when the fragment is not attached, and inflater then
			// stays null.
			if(context!=null){
				this.inflater=LayoutInflater.from(context);
			}
			this.map=map;
			this.context=context;
		}
		public Map<Integer, List<HouseLayout>> getMap() {
			return map;
		}
		//指定的数量
		public int getListCount(Integer room){
			int size=0;
			// Returns 0 when the room is absent or maps to null, and also for an empty group.
			if(map.containsKey(room) && map.get(room)!=null){
				size=map.get(room).size();
			}
			return size;
		}
		//string形式的悬浮头文字
		private String getStringHeader(Integer room){
			// Name from RoomConstants, then 户型 and the count; a room with 2 layouts ends in
			// "户型(2)".
			String str = RoomConstants.convertCodeToName(room)+"户型("+String.valueOf(getListCount(room))+")";
			return str;
		}
		
		// 悬浮头为类型0，户型为类型1
		@Override
		public int getItemViewType(int position) {
			// Integer entries are headers (type 0); every other entry is a layout row (type 1).
			return getItem(position) instanceof Integer ? 0 : 1;
		}
		@Override
		public int getViewTypeCount() {
			// Two types keep a recycled header view from being reused for a layout row.
			return 2;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			switch (type) {
				case 0: {
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.house_type_list_header,parent, false);
					}
					//具体值
					TextView textView = (TextView) convertView.findViewById(R.id.text);
					// Here the text goes to the child with id text, not to the root of the header
					// layout.
					textView.setText(getStringHeader((Integer)getItem(position)));
					break;
				}
				case 1: {
					ViewHolder holder=null;
					// The ViewHolder in the tag saves repeating the lookups, star views included,
					// on recycled rows.
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.housetype_list_items, parent, false);
						//绑定控件
						holder=new ViewHolder();
						holder.hli_houseLayoutCoverImg=(ImageView)convertView.findViewById(R.id.hli_houseLayoutCoverImg);
						holder.hli_houseLayoutName=(TextView)convertView.findViewById(R.id.hli_houseLayoutName);
						holder.hli_HouseLayout=(TextView)convertView.findViewById(R.id.hli_houseLayoutInfo);
						holder.hli_buildingArea=(TextView)convertView.findViewById(R.id.hli_buildingArea);
						holder.hli_totalPrice=(TextView)convertView.findViewById(R.id.hli_totalPrice);
						holder.score1=(ImageView)convertView.findViewById(R.id.housetype_list_score1);
						holder.score2=(ImageView)convertView.findViewById(R.id.housetype_list_score2);
						holder.score3=(ImageView)convertView.findViewById(R.id.housetype_list_score3);
						holder.score4=(ImageView)convertView.findViewById(R.id.housetype_list_score4);
						holder.score5=(ImageView)convertView.findViewById(R.id.housetype_list_score5);
						
						convertView.setTag(holder);
					}else{
						holder=(ViewHolder) convertView.getTag();
					}
					
					//设置控件值
					HouseLayout houseLayout=(HouseLayout)getItem(position);
					// The cover URL passes through PictureUtil.getHOUSE_LAYOUT_LIST_THUMBNAIL and
					// is loaded even when empty. The same default drawable fills all three
					// drawable arguments.
					if(houseLayout!=null){
						//封面图片
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil.getHOUSE_LAYOUT_LIST_THUMBNAIL(houseLayout.getHouseLayoutCoverImg()),
								holder.hli_houseLayoutCoverImg, 
								ImageLoaderImpl.defalutDrawable,
								ImageLoaderImpl.defalutDrawable, 
								ImageLoaderImpl.defalutDrawable,
								Bitmap.Config.ARGB_8888);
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
							holder.hli_buildingArea.setText("");
						}
						//参考房价
						if(houseLayout.getTotalPrice()!=null){
							// The price is divided by 10000 and wrapped in 约 and 万元, without
							// rounding: 1250000 gives "约125.0万元" and 1234567 gives "约123.4567万元".
							String price = "约" + String.valueOf(houseLayout.getTotalPrice().doubleValue()/10000) + "万元";
							
							holder.hli_totalPrice.setText(price);
						}else{
							holder.hli_totalPrice.setText("");
						}
						
						// The score's Float.toString text is split at the dot, so 3.7 gives "3" as
						// the whole part and "7" as the decimals.
						float score=houseLayout.getScore();
						if(Float.valueOf(score)!=null){
							String str=Float.valueOf(houseLayout.getScore()).toString();
							String intStr=str.substring(0,str.indexOf('.'));//评分的整数
							String floatStr=str.substring(str.indexOf('.')+1, str.length());//评分的小数
							// Whole stars to light; for 3.7, stars one to three.
							int filledStar=Integer.parseInt(intStr);
							// A recycled row starts again from five empty stars.
							holder.score1.setImageResource(R.drawable.star_gray);
							holder.score2.setImageResource(R.drawable.star_gray);
							holder.score3.setImageResource(R.drawable.star_gray);
							holder.score4.setImageResource(R.drawable.star_gray);
							holder.score5.setImageResource(R.drawable.star_gray);
							//亮的星
							for(int i=filledStar;i>0;i--){
								switch (i) {
									case 1:
										holder.score1.setImageResource(R.drawable.star);
										break;
									case 2:
										holder.score2.setImageResource(R.drawable.star);
										break;
									case 3:
										holder.score3.setImageResource(R.drawable.star);
										break;
									case 4:
										holder.score4.setImageResource(R.drawable.star);
										break;
									case 5:
										holder.score5.setImageResource(R.drawable.star);
										break;
									default:
										break;
									}
							}
							//半星
							if(Integer.parseInt(intStr)<5 && floatStr.charAt(0)>='5'){
								switch (Integer.parseInt(intStr)+1) {
								case 1:
									holder.score1.setImageResource(R.drawable.star_half);
									break;
								case 2:
									holder.score2.setImageResource(R.drawable.star_half);
									break;
								case 3:
									holder.score3.setImageResource(R.drawable.star_half);
									break;
								case 4:
									holder.score4.setImageResource(R.drawable.star_half);
									break;
								case 5:
									holder.score5.setImageResource(R.drawable.star_half);
									break;
								default:
									break;
								}
								
							}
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
			//具体值
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(getStringHeader((Integer)getItem(section)));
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
		
		//绑定控件
		class ViewHolder{
			public ImageView hli_houseLayoutCoverImg;
			public TextView hli_houseLayoutName;
			public TextView hli_HouseLayout;
			public TextView hli_buildingArea;
			public TextView hli_totalPrice;
			public ImageView score1;//评分-星级
			public ImageView score2;
			public ImageView score3;
			public ImageView score4;
			public ImageView score5;
		}
	}
	/**-------------------------------adapter  end------------------------**/

}
