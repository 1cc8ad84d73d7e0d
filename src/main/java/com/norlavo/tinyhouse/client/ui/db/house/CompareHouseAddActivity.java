/*
 * Lets the user pick house layouts of one estate from a list grouped by room code under pinned
 * section headers, then either adds them to the comparison set or hands one layout id back to the
 * calling screen. onCreate reads the estate from the intent or from saved state, waits for a
 * network connection, and then calls loadData. loadData fetches the grouped layouts in the
 * background, and updateView flattens them into one list of Integer header entries and
 * HouseLayoutC rows for AddAdapter. Tapping a row flips its selection flag, and the add button
 * reads the selected rows back from the adapter. If the compare extra is empty, the selection is
 * uploaded when a user is logged in and stored in the local database otherwise. If the extra is
 * "compareHouseLayout", exactly one layout id is returned through setResult.
 */
package com.norlavo.tinyhouse.client.ui.db.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.valvalio.mobile.eve.util.NetWork;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.HouseLayoutC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBHouseEvent;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.UserHouseLayoutRef;
import com.norlavo.tinyhouse.platform.domain.vo.HouseLayoutGroupViewObj;
import com.norlavo.tinyhouse.widget.PinnedHeaderListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/***
 * 添加房看房产列表
 */
public class CompareHouseAddActivity extends TitleBarActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Supplies the estate id for loading and the id and name copied into local records; when it is
	 * null, no load is started.
	 */
	private Estate estate;
	private PinnedHeaderListView listView;
	private AddAdapter adapter;
	private ArrayList<DBHouseLayout> houseLayouts;
	/**
	 * Chooses what the add button does: empty means add to comparison, and "compareHouseLayout"
	 * means return one selection to the caller.
	 */
	private String compareFlag;
	private LinearLayout no_net_lay;
	/**
	 * Local comparison store, used only when no user is logged in.
	 */
	private DbCompareHouseLayoutHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare_house_add);
		helper=DbCompareHouseLayoutHelper.getInstance(this);
		estate = (Estate) getIntent().getSerializableExtra("estate");
		houseLayouts = (ArrayList<DBHouseLayout>) getIntent().getSerializableExtra("houseLayouts");
		compareFlag=getIntent().getStringExtra("compare");
		// Values saved before a recreation take priority over the intent extras, while compareFlag
		// is always re-read from the intent.
		if (savedInstanceState != null) {
			estate = (Estate) savedInstanceState.getSerializable("estate");
			houseLayouts = (ArrayList<DBHouseLayout>) savedInstanceState.getSerializable("houseLayouts");
		}
		// The title is set before the network check so the bar is filled in even while the offline
		// overlay shows.
		initTitle();
		no_net_lay = (LinearLayout) findViewById(R.id.house_add_no_net_lay);
		// With no network, an overlay is shown, and its retry text reloads only once a connection
		// is found. The view setup and load below wait for it.
		if (!NetWork.isNetworkConnected(this)) {// 没有网络的时候
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetWork.isNetworkConnected(CompareHouseAddActivity.this)) {// 判断网络
						no_net_lay.setVisibility(View.GONE);
						initView();
						if (estate != null) {
							loadData();
						}
					}
				}
			});
			// Returning here skips initView and loadData; they run later from the retry handler
			// once a connection exists.
			return;
		}
		initView();
		if (estate != null) {
			loadData();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (estate != null) {
			outState.putSerializable("estate", estate);
		}
		if (houseLayouts != null) {
			outState.putSerializable("houseLayouts", houseLayouts);
		}
	}
	

	/**
	 * Wires the add button, the scroll callback that drives the pinned header, and row taps. The
	 * adapter may still be null until data arrives, so the tap handler checks for it.
	 */
	private void initView() {
		listView = (PinnedHeaderListView) findViewById(R.id.htf_list);
		findViewById(R.id.add_text).setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (adapter != null) {
					// The position is an index into the adapter's flat list, so taps on header
					// entries reach setSelected but change nothing.
					adapter.setSelected(position);
				}
			}
		});
	}

	private void initTitle() {
		setTitleBack();
		setDefaultTitleBarBackground();
		setTitle("选择户型");
	}

	/**
	 * Requests this estate's layouts with every filter argument null and no progress dialog. The
	 * reply goes through HandlerJsonBean, and its data is parsed as an array of
	 * HouseLayoutGroupViewObj. A null at any step leaves the list empty without a message.
	 */
	private void loadData() {
		new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new HouseTypeSvcImpl().getHouseType(
						estate.getEstateId(), null,null,null,null,null,null,null,null);
				return json;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object obj) {
				if (obj != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) obj);
					if (bean != null) {
						List<HouseLayoutGroupViewObj> infos = JSON.parseArray(
								bean.getData(), HouseLayoutGroupViewObj.class);
						if (infos != null) {
							updateView(infos);
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Builds a map from room code to unselected HouseLayoutC wrappers, then a flat list in which
	 * each code is followed by its rows. For groups room 2 with layouts a, b, c and room 3 with d,
	 * the list is [2, a, b, c, 3, d]. Section order follows HashMap iteration, not server order.
	 * Groups with a null layout list are dropped, and a repeated room code keeps only the last
	 * group.
	 */
	private void updateView(List<HouseLayoutGroupViewObj> infos) {

		List<Object> list = new ArrayList<Object>();
		Map<Integer, List<HouseLayoutC>> map = new HashMap<Integer, List<HouseLayoutC>>();
		for (HouseLayoutGroupViewObj houseType : infos) {
			Integer tag = houseType.getRoom();
			List<HouseLayout> layouts = houseType.getHouseLayoutList();
			if (layouts != null) {
				List<HouseLayoutC> layoutCs = new ArrayList<HouseLayoutC>();
				for (HouseLayout houseLayout : layouts) {
					HouseLayoutC houseLayoutC = new HouseLayoutC();
					houseLayoutC.setHouseLayout(houseLayout);
					houseLayoutC.setSelect(false);
					layoutCs.add(houseLayoutC);
				}
				map.put(tag, layoutCs);
			}
		}
		if (map != null) {
			Set<Map.Entry<Integer, List<HouseLayoutC>>> set = map.entrySet();
			Iterator<Map.Entry<Integer, List<HouseLayoutC>>> iterator = set
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, List<HouseLayoutC>> entry = iterator.next();
				Integer key = entry.getKey();
				List<HouseLayoutC> value = entry.getValue();
				if (value != null) {
					list.add(key);
					list.addAll(value);
				}
			}
		}

		// The adapter is built only on the first call; a later call re-attaches the existing
		// adapter with its first list.
		if (adapter == null) {
			adapter = new AddAdapter(this, list, map);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * Serves the mixed list: Integer entries are section headers and HouseLayoutC entries are
	 * rows. Selection is stored on the HouseLayoutC objects themselves, which is why
	 * getHouseLayoutCs scans the list. The map is kept to count rows per header.
	 */
	public class AddAdapter extends BaseListAdapter<Object> implements
			PinnedHeaderListView.PinnedSectionedHeaderAdapter {
		private LayoutInflater inflater;
		private Map<Integer, List<HouseLayoutC>> map;
		private Context context;

		public AddAdapter(Context context, List<Object> data,
				Map<Integer, List<HouseLayoutC>> map) {
			super(context, data);
			inflater = LayoutInflater.from(context);
			this.map = map;
			this.context = context;
		}

		/**
		 * Flips the row's flag and redraws; header positions are ignored.
		 */
		public void setSelected(int position) {
			if (list != null) {
				Object obj = list.get(position);
				if (obj instanceof HouseLayoutC) {
					HouseLayoutC c = (HouseLayoutC) obj;
					c.setSelect(!c.isSelect());
					notifyDataSetChanged();
				}
			}

		}

		/**
		 * Returns the selected rows in list order. It is null only when the backing list is null,
		 * and empty when nothing is selected, which onClick uses to show the "choose a layout"
		 * message.
		 */
		public List<HouseLayoutC> getHouseLayoutCs() {
			List<HouseLayoutC> checkHouseLayoutc = null;
			if (list == null) {
				checkHouseLayoutc = null;
			} else {
				checkHouseLayoutc = new ArrayList<HouseLayoutC>();
				Iterator<Object> iterator = list.iterator();
				while (iterator.hasNext()) {
					Object object = iterator.next();
					if (object instanceof HouseLayoutC) {
						HouseLayoutC houseLayoutC = (HouseLayoutC) object;
						if (houseLayoutC.isSelect()) {
							checkHouseLayoutc.add(houseLayoutC);
						}
					}
				}

			}
			return checkHouseLayoutc;
		}

		public Map<Integer, List<HouseLayoutC>> getMap() {
			return map;
		}

		/**
		 * A missing key or a null list counts as 0 rows.
		 */
		public int getListCount(Integer tag) {
			return map.containsKey(tag) && map.get(tag) != null ? map.get(tag)
					.size() : 0;
		}

		/**
		 * Builds header text as the room-code name, then "户型", then the row count in brackets, so
		 * a code with 3 rows ends in "户型(3)".
		 */
		private String getStringHeader(Integer tag) {
			return RoomConstants.convertCodeToName(tag) + "户型"
					+ "(" + String.valueOf(getListCount(tag)) + ")";
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a header and type 1 is a row. getViewTypeCount must stay 2 so recycled
			// views are only handed back with the same layout.
			return getItem(position) instanceof Integer ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (getItemViewType(position)) {
			case 0: { // 分组
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.house_type_list_header, parent, false);
				}
				TextView textView = (TextView) convertView
						.findViewById(R.id.text);
				textView.setText(getStringHeader((Integer) getItem(position)));
				break;
			}
			case 1: { // 列表
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.compare_house_list_items, parent, false);
					holder = new ViewHolder();
					holder.hli_houseLayoutCoverImg = (ImageView) convertView
							.findViewById(R.id.hli_houseLayoutCoverImg);
					holder.hli_houseLayoutName = (TextView) convertView
							.findViewById(R.id.hli_houseLayoutName);
					holder.hli_HouseLayout = (TextView) convertView
							.findViewById(R.id.hli_houseLayoutInfo);
					holder.hli_buildingArea = (TextView) convertView
							.findViewById(R.id.hli_buildingArea);
					holder.hli_totalPrice = (TextView) convertView
							.findViewById(R.id.hli_totalPrice);
					holder.add_check = (ImageView) convertView
							.findViewById(R.id.add_check);
					// The holder is stored on the view so recycled row views skip the findViewById
					// lookups.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				HouseLayoutC houseLayoutC = (HouseLayoutC) getItem(position);
				if (houseLayoutC != null && houseLayoutC.getHouseLayout() != null) {
					if (houseLayoutC.isSelect()) {
						holder.add_check
								.setBackgroundResource(R.drawable.zf_sx_checked_c);
					} else {
						holder.add_check
								.setBackgroundResource(R.drawable.zf_sx_check);
					}
					if (!TextUtils.isEmpty(houseLayoutC.getHouseLayout()
							.getHouseLayoutCoverImg())) {
						ImageLoaderImpl.getInstance().displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_LIST_THUMBNAIL(houseLayoutC
												.getHouseLayout()
												.getHouseLayoutCoverImg()),
								holder.hli_houseLayoutCoverImg, 0, 0, 0,
								Bitmap.Config.ARGB_8888);

					} else {
						// The image is cleared so a recycled view does not keep another layout's
						// picture.
						holder.hli_houseLayoutCoverImg.setImageDrawable(null);
					}
					holder.hli_houseLayoutName.setText(houseLayoutC
							.getHouseLayout().getHouseLayoutName());
					holder.hli_HouseLayout.setText(houseLayoutC.getHouseLayout()
							.getHouseLayoutInfo());
					if (houseLayoutC.getHouseLayout().getBuildingArea() != null) {
						holder.hli_buildingArea.setText(context.getResources()
								.getString(
										R.string.housetype_square_meter,
										String.valueOf(houseLayoutC
												.getHouseLayout()
												.getBuildingArea())));
					} else {
						holder.hli_buildingArea.setText("");
					}
					if (houseLayoutC.getHouseLayout().getTotalPrice() != null) {
						// The price is divided by 10000 and wrapped in "约…万元". For example,
						// 1250000 becomes 125.0 and shows as "约125.0万元".
						String str = "约"
								+ String.valueOf(houseLayoutC.getHouseLayout()
										.getTotalPrice().doubleValue() / 10000)
								+ "万元";
						holder.hli_totalPrice.setText(str);
					} else {
						holder.hli_totalPrice.setText("");
					}
				}
				break;
			}
			}
			return convertView;
		}

		@Override
		public boolean isSectionHeader(int position) {
			// The bound check stops the header lookup from asking for positions past the end of
			// the list.
			return position < getCount()
					&& getItemViewType(position) == 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Walks back to the nearest header and returns its list position, not a section
			// number, because getSectionHeaderView passes it to getItem. In [2, a, b, c, 3, d],
			// position 3 gives 0 and position 5 gives 4; it falls back to 0.
			for (int j = position; j >= 0; j--) {
				if (isSectionHeader(j)) {
					return j;
				}
			}
			return 0;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.house_type_list_header, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(getStringHeader((Integer) getItem(section)));
			return convertView;
		}

		class ViewHolder {
			public ImageView hli_houseLayoutCoverImg;
			public TextView hli_houseLayoutName;
			public TextView hli_buildingArea; // 面积
			public TextView hli_totalPrice; // 总价
			public TextView hli_HouseLayout;
			public ImageView add_check;
		}

		@Override
		public int getSectionHeaderViewType(int section) {
			// All pinned headers share one layout, so one header view type is enough.
			return 0;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Forwards every scroll to the list view so it can update the pinned header from the
		// adapter.
		listView.onMyScroll(view, adapter, firstVisibleItem, visibleItemCount,
				totalItemCount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_text:
			if(StringUtils.isEmpty(compareFlag)){
				// getHouseLayoutCs rescans the list on each call. When the adapter is still null,
				// because data has not loaded, the tap does nothing.
				if (adapter != null && adapter.getHouseLayoutCs() != null&& adapter.getHouseLayoutCs().size() > 0) {
					addHouseLayouts();
				}else if (adapter != null && adapter.getHouseLayoutCs() != null&& adapter.getHouseLayoutCs().size() == 0) {
					ToastMessage.showMsg(this, "请选择要添加的户型");
				}
			}else if(StringUtils.isNotEmpty(compareFlag)&&compareFlag.equals("compareHouseLayout")){
				if (adapter != null && adapter.getHouseLayoutCs() != null&& adapter.getHouseLayoutCs().size() > 0) {
					// In compare mode, more than one selection is refused; exactly one returns its
					// layout id under "compare" and closes the screen.
					if(adapter.getHouseLayoutCs().size()>1){
						ToastMessage.showMsg(this, "只能选择一个户型进行对比");
					}else{
						Intent intent=new Intent();
						intent.putExtra("compare", adapter.getHouseLayoutCs().get(0).getHouseLayout().getHouseLayoutId());
						setResult(RESULT_OK, intent);
						finish();
					}
				}else if (adapter != null && adapter.getHouseLayoutCs() != null&& adapter.getHouseLayoutCs().size() == 0) {
					ToastMessage.showMsg(this, "请选择要添加的户型");
				}
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Collects the selected HouseLayout objects and skips empty wrappers. A logged-in user's
	 * choices go to the server as references; otherwise they are copied into local DBHouseLayout
	 * records.
	 */
	private void addHouseLayouts() {
		List<HouseLayout> layouts = new ArrayList<HouseLayout>();
		if (adapter != null) {
			List<HouseLayoutC> houseLayoutCs = adapter.getHouseLayoutCs();
			if (houseLayoutCs != null) {
				for (HouseLayoutC houseLayoutC : houseLayoutCs) {
					if (houseLayoutC != null&&houseLayoutC.getHouseLayout()!=null) {
						HouseLayout houseLayout = houseLayoutC.getHouseLayout();
						layouts.add(houseLayout);
					}
				}
			}
		}
		if (SmallHouseApplication.getUser_2()!=null) {
			final List<UserHouseLayoutRef> layoutRefs = new ArrayList<UserHouseLayoutRef>();
			if (layouts!=null) {
				for (HouseLayout houseLayout : layouts) {
					UserHouseLayoutRef userHouseLayoutRef = new UserHouseLayoutRef();
					// Each reference is stamped with the current time and the logged-in user's id.
					userHouseLayoutRef.setCreateTime(new Date());
					userHouseLayoutRef.setHouseLayoutId(houseLayout.getHouseLayoutId());
					userHouseLayoutRef.setUserId(SmallHouseApplication.getUser_2().getUserId());
					layoutRefs.add(userHouseLayoutRef);
				}
			}
			new EveAsyncTask(null){

				@Override
				protected Object doInBackground() throws HttpException {
					CompareHouseLayoutSvcImpl svcImpl = new CompareHouseLayoutSvcImpl();
					return svcImpl.uploadCompareHouseLayouts(layoutRefs);
				}

				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object obj) {
					stopProgressDialog();
					if (obj != null) {
						// Only a reply that HandlerJsonBean passes on as non-null is examined
						// further.
						SmallHouseJsonBean bean = (SmallHouseJsonBean) HandlerJsonBean((SmallHouseJsonBean) obj,true);
						if (bean != null) {
							Integer addFlag = bean.dataToObject("addFlag", Integer.class);
							// Only addFlag 0 posts the refresh event and opens SmallHouseActivity;
							// any other value just closes the progress dialog.
							if (addFlag.equals(0)) {
								EventBus.getDefault().post(new DBHouseEvent(true,false));
								startActivity(new Intent(CompareHouseAddActivity.this,SmallHouseActivity.class));
							}
						}
					}
				}
				
			}.execute();
		}else{
			List<DBHouseLayout> houseLayouts=new ArrayList<DBHouseLayout>();
			// With a null estate, no records are built, but the empty list is still saved and the
			// next screen still opens.
			if (layouts!=null&&estate!=null) {
				for (HouseLayout houseLayout : layouts) {
					DBHouseLayout houseLayout2=new DBHouseLayout();
					// Layout fields are copied one by one, and the estate's id and name are added
					// so each local record is complete on its own.
					houseLayout2.setHouseLayoutId(houseLayout.getHouseLayoutId());
					EveLog.e(TAG,"houseLayoutId:"+houseLayout.getHouseLayoutId());
					houseLayout2.setEstateId(estate.getEstateId());
					houseLayout2.setHouseLayoutName(houseLayout.getHouseLayoutName());
					houseLayout2.setHouseLayoutNo(houseLayout.getHouseLayoutNo());
					houseLayout2.setEstateName(estate.getEstateName());
					houseLayout2.setBuildingArea(houseLayout.getBuildingArea());
					houseLayout2.setToilet(houseLayout.getToilet());
					houseLayout2.setHouseLayoutInfo(houseLayout.getHouseLayoutInfo());
					houseLayout2.setTotalPrice(houseLayout.getTotalPrice());
					houseLayout2.setOrientationType(houseLayout.getOrientationType());
					houseLayout2.setActiveStaticImgs(houseLayout.getActiveStaticImgs());
					houseLayout2.setActiveStaticLevel(houseLayout.getActiveStaticLevel());
					houseLayout2.setFlowImgs(houseLayout.getFlowImgs());
					// The flow level is stored as text in the local record.
					houseLayout2.setFlowLevel(String.valueOf(houseLayout.getFlowLevel()));
					houseLayout2.setHouseLayoutImgs(houseLayout.getHouseLayoutImgs());
					houseLayout2.setHouseLayoutCoverImg(houseLayout.getHouseLayoutCoverImg());
					houseLayout2.setHouseLayoutDesc(houseLayout.getHouseLayoutDesc());
					houseLayout2.setRoom(houseLayout.getRoom());
					houseLayout2.setRoomCount(houseLayout.getRoomCount());
					houseLayouts.add(houseLayout2);
				}
			}
			// The local save runs before navigation, so the next screen opens after the records
			// are written.
			helper.saveAllDbCompareHouseLayoutList(houseLayouts);
			startActivity(new Intent(CompareHouseAddActivity.this,SmallHouseActivity.class));
		}
			
		
		
	}
	

}
