/*
 * Shows the sale status of an estate's buildings. An Estate from the launching intent, or from
 * saved state, starts a background fetch of its buildings, and each building is wrapped in a
 * BuildingC that holds HouseLayoutC wrappers with selection flags. updateViewBuilding reads the
 * selected building and layout, fills the header views, loads the distribution thumbnail and
 * requests that pair's unit sale status, which refills the unit list behind the view pager. Two
 * bottom dialogs let the user pick another building or layout; each pick rewrites the flags in
 * buildingCList and reruns updateViewBuilding. A request counter stops an older sale-status reply
 * from overwriting a newer selection.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.BuildingC;
import com.norlavo.tinyhouse.client.bean.HouseLayoutC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.UnitComparator;
import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter.HouseSaleFragmentAdapter;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Unit;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.viewpager.MeasureViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SKActivity extends TitleBarActivity implements
		View.OnClickListener {
	/**
	 * The estate whose buildings are shown; its id starts the first load and it is saved across
	 * recreation.
	 */
	private Estate estate;
	private TextView hdh_ban;
	private ImageView hdh_ban_img;
	private TextView hdh_housetype;
	private ImageView hdh_housetype_img;

	private MeasureViewPager viewPager; // viewpage
	private HouseSaleFragmentAdapter fragmentAdapter;

	/**
	 * Raw buildings from the last fetch; buildingCList holds the selectable wrappers built from
	 * them, and the dialogs and updateViewBuilding read only the wrappers.
	 */
	private List<Building> buildingList = new ArrayList<Building>();
	private List<BuildingC> buildingCList = new ArrayList<BuildingC>();

	/**
	 * Units of the selected building and layout; this same list object is handed to the pager
	 * adapter, so it is refilled in place rather than replaced.
	 */
	private List<Unit> unit = new ArrayList<Unit>();

	// Number of the latest sale-status request; only its response updates the units.
	private int saleStatusRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("售况");
		setTitleBack();
		setDefaultTitleBarBackground();

		setContentView(R.layout.lp_sk);

		estate = (Estate) getIntent().getSerializableExtra("estate");
		// A saved estate takes precedence over the intent extra, so a recreated activity keeps the
		// estate it was showing.
		if (savedInstanceState != null
				&& savedInstanceState.getSerializable("estate") != null) {
			estate = (Estate) savedInstanceState.getSerializable("estate");
		}

		// Views and the pager adapter are created before loadData starts, since its callbacks
		// write to them.
		initView();

		// With no estate nothing is fetched and the screen keeps its empty views.
		if (estate != null)
			loadData(estate.getEstateId());

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (estate != null)
			savedInstanceState.putSerializable("estate", estate);
	}

	private void initView() {
		hdh_ban = (TextView) findViewById(R.id.hdh_ban);
		hdh_ban_img = (ImageView) findViewById(R.id.hdh_ban_img);
		hdh_housetype = (TextView) findViewById(R.id.hdh_housetype);
		hdh_housetype_img = (ImageView) findViewById(R.id.hdh_housetype_img);

		findViewById(R.id.hdh_ban_linear).setOnClickListener(this);
		findViewById(R.id.hdh_housetype_linear).setOnClickListener(this);

		viewPager = (MeasureViewPager) findViewById(R.id.viewpager);

		for (Unit u : unit) {
			Collections.sort(u.getStoreyList(), new UnitComparator());
		}

		// The adapter receives the unit field itself; loadSaleStatus clears and refills that list
		// and calls notifyDataSetChanged, which is how new units reach the pager.
		fragmentAdapter = new HouseSaleFragmentAdapter(
				getSupportFragmentManager(), unit);
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(fragmentAdapter);
	}

	/**
	 * Fetches the estate's buildings in the background, wraps them for selection, selects the
	 * first building and shows it.
	 */
	private void loadData(final Integer estateId) {
		EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl().getBuildings(estateId, null,
						true, true, true, true);
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean parseJsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (parseJsonBean != null) {
						// This local list shadows the field, so the field is reached through
						// SKActivity.this.
						List<Building> buildingList = parseJsonBean
								.dataToObjectList("buildingList", Building.class);

						if (buildingList != null) {
							
							// The field is cleared and refilled in place rather than reassigned.
							SKActivity.this.buildingList.clear();
							SKActivity.this.buildingList.addAll(buildingList);

							if(SKActivity.this.buildingList != null){
								// Every building and layout starts unselected, then only the first
								// building and its first layout are flagged; for example buildings
								// A (layouts x, y) and B end with A and x selected, B and y not.
								for (Building building : SKActivity.this.buildingList) {
									BuildingC cBuilding = new BuildingC();
									cBuilding.setBuilding(building);//Building 放入 BuildingC
									cBuilding.setSelect(false);
									List<HouseLayoutC> houseLayoutCList =  new ArrayList<HouseLayoutC>();
									for (HouseLayout houseLayout : building.getHouseLayoutList()) {
										HouseLayoutC houseLayoutC = new HouseLayoutC();
										houseLayoutC.setHouseLayout(houseLayout);//HouseLayout放入 HouseLayoutC
										houseLayoutC.setSelect(false);
										houseLayoutCList.add(houseLayoutC);
									}
									cBuilding.setList(houseLayoutCList);//將HouseLayoutC集合放入 BuildingC集合中
									
									SKActivity.this.buildingCList.add(cBuilding);
								}
								// Guards an empty response and a first building with no layouts,
								// which leaves no layout selected.
								if (SKActivity.this.buildingCList.size() > 0) {
									SKActivity.this.buildingCList.get(0).setSelect(true);
									if(SKActivity.this.buildingCList.get(0).getList().size() > 0){
										SKActivity.this.buildingCList.get(0).getList().get(0).setSelect(true);
									}
								}
							}

							// Fills the header and starts the image and sale-status loads for the
							// selection just made.
							updateViewBuilding(SKActivity.this.buildingCList);
						}
					}

				}
			}
		};
		eveAsyncTask.execute();
	}

	//选中的楼栋
	private void updateViewBuilding(List<BuildingC> buildingCList) {
		if (buildingCList != null && buildingCList.size() > 0) {
			BuildingC cBuilding = new BuildingC();
			HouseLayoutC houseLayoutC = new HouseLayoutC();
			// The outer loop does not break, so the last flagged building wins; the inner loop
			// stops at the first flagged layout.
			for (BuildingC building : buildingCList) {
				if (building.isSelect()) {
					cBuilding = building;
					for (HouseLayoutC layoutC : building.getList()) {
						if(layoutC.isSelect()){
							houseLayoutC = layoutC;
							break;
						}
					}
				}
			}
			
			if(cBuilding.getBuilding() != null){
				// The estate id comes from the building, and the estate returned for it supplies
				// the distribution image for hdh_ban_img.
				loadDataBanImage(cBuilding.getBuilding().getEstateId());
			}
			
			if (hdh_ban != null && cBuilding.getBuilding() != null) {
				hdh_ban.setText(cBuilding.getBuilding().getBuildingName());
			}
		
			if (cBuilding.getBuilding() != null) {
				// The building's layout thumbnail goes into hdh_housetype_img, beside the layout
				// name.
				ImageLoaderImpl.getInstance().displayImage(PictureUtil
						.getBUILDING_LAYOUT_THUMBNAIL(cBuilding.getBuilding()
								.getBuildingLayoutImgs(), this),
						hdh_housetype_img, 0, 0, 0, Bitmap.Config.ARGB_8888);

			}
			
			if(hdh_housetype != null && houseLayoutC.getHouseLayout() != null){
				hdh_housetype.setText(houseLayoutC.getHouseLayout().getHouseLayoutName());
			}
			

			// A sale-status request needs both ids, so a building without a selected layout leaves
			// the unit pager as it was.
			if (cBuilding.getBuilding() != null
					&& houseLayoutC.getHouseLayout() != null) {
				loadSaleStatus(cBuilding.getBuilding().getBuildingId(),
						houseLayoutC.getHouseLayout().getHouseLayoutId());
			}

		}

	}

	//加载楼盘布局图片
	private void loadDataBanImage(final Integer estateId) {
		EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl().getEstateBase(estateId);
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean parseJsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (parseJsonBean != null) {
						Estate estate = (Estate) parseJsonBean.dataToObject(
								"estate", Estate.class);
						if (estate != null) {
							ImageLoaderImpl.getInstance().displayImage(
									PictureUtil
											.getESTATE_DISTRIBUTION_THUMBNAIL(
													estate
															.getEstateDistributionImg(),
													SKActivity.this),
									hdh_ban_img, 0, 0, 0,
									Bitmap.Config.ARGB_8888);

						}

					}

				}
			}
		};
		eveAsyncTask.execute();

	}

	// 售况单元
	private void loadSaleStatus(final Integer buildingId,
			final Integer houseLayoutId) {
		// Each call takes the next number, and its reply is applied only if no later call has been
		// made. Example: picking building 1 then building 2 issues requests 1 and 2; if reply 1
		// arrives last, 1 != 2 and it is dropped.
		final int request = ++saleStatusRequest;

		EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl().getHousesStatus(buildingId,
						houseLayoutId);
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null && request == saleStatusRequest) {
					SmallHouseJsonBean parseJsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (parseJsonBean != null) {
						// Clearing and refilling the shared list keeps the adapter's reference to
						// it valid.
						SKActivity.this.unit.clear();
						SKActivity.this.unit.addAll(parseJsonBean.dataToObjectList(Unit.class));

						// Each unit's storeys are ordered by UnitComparator before the pager shows
						// them.
						for (Unit u : SKActivity.this.unit) {
							Collections.sort(u.getStoreyList(),
									new UnitComparator());
						}

						// initView normally creates the adapter already; this covers the case
						// where it is absent.
						if (fragmentAdapter == null) {
							fragmentAdapter = new HouseSaleFragmentAdapter(
									SKActivity.this.getSupportFragmentManager(), SKActivity.this.unit);
						}
						fragmentAdapter.notifyDataSetChanged();
						// The pager starts again from the first unit of the new selection.
						viewPager.setCurrentItem(0);
					}
				}
			}
		};

		eveAsyncTask.execute();
	}

	/**
	 * Bottom dialog listing all buildings; its adapter reads buildingCList directly, so the check
	 * marks follow the select flags.
	 */
	private void showBanDialog() {

		final CustomeDialog dialog = new CustomeDialog(SKActivity.this,
				R.style.dialog_bottom, 1, 0, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		View view = LayoutInflater.from(SKActivity.this).inflate(
				R.layout.housetype_detail_room_dialog, null);
		final ListView list = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);

		final HouseDistributeTypeAdapter adapter = new HouseDistributeTypeAdapter(
				SKActivity.this, buildingCList);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection and reloads happen before the list is refreshed and the dialog is
				// closed.
				changeBuildingSelect(position);
				adapter.notifyDataSetChanged();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

	}

	/**
	 * Clears every building and layout flag, flags the chosen building and its first layout, and
	 * refreshes the screen. The position must be a valid index into buildingCList; it comes from
	 * the dialog list built on that same list.
	 */
	public void changeBuildingSelect(int position) {
		for(BuildingC buildingC : buildingCList){
			buildingC.setSelect(false);
			for(HouseLayoutC houseLayoutC : buildingC.getList()){
				houseLayoutC.setSelect(false);
			}
		}
		if(buildingCList.get(position) != null){
			buildingCList.get(position).setSelect(true);
			if(buildingCList.get(position).getList() != null && buildingCList.get(position).getList().size() > 0){
				buildingCList.get(position).getList().get(0).setSelect(true);
			}
			updateViewBuilding(buildingCList);
		}
	
	}

	/**
	 * Lists the layouts of the selected building. The new list copies references, so flags set by
	 * changeHouseSelect show in this adapter, and positions match the building's own list because
	 * addAll keeps order; with no selected building the dialog is empty.
	 */
	private void showHouseTypeDialog() {
		List<HouseLayoutC> houseLayoutCs = new ArrayList<HouseLayoutC>();
		for(BuildingC buildingC : buildingCList){
			if(buildingC.isSelect()){
				houseLayoutCs.addAll(buildingC.getList());
				break;
			}
		}
		
		final CustomeDialog dialog = new CustomeDialog(SKActivity.this,
				R.style.dialog_bottom, 1, 0, CustomeDialog.AttributesShow.BOTTOM);
		dialog.show();
		View view = LayoutInflater.from(SKActivity.this).inflate(
				R.layout.housetype_detail_room_dialog, null);
		final ListView list = (ListView) view.findViewById(R.id.hdrd_list);
		dialog.addView(view);

		final HouseDistributeHouseAdapter adapter = new HouseDistributeHouseAdapter(
				SKActivity.this, houseLayoutCs);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeHouseSelect(position);
				adapter.notifyDataSetChanged();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

	}

	/**
	 * Moves the layout flag within the selected building only; position indexes that building's
	 * layout list in the order shown in the dialog.
	 */
	private void changeHouseSelect(int position) {
		for(BuildingC buildingC : buildingCList){
			if(buildingC.isSelect()){
				for(HouseLayoutC houseLayoutC : buildingC.getList()){
					houseLayoutC.setSelect(false);
				}
				buildingC.getList().get(position).setSelect(true);
				break;
			}
		}
		// Reloads the header and sale status for the newly flagged layout.
		updateViewBuilding(buildingCList);
	}

	@Override
	public void onClick(View v) {
		// The two header rows open the building and layout pickers.
		switch (v.getId()) {
		case R.id.hdh_ban_linear:
			showBanDialog();
			break;
		case R.id.hdh_housetype_linear:
			showHouseTypeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Rows of the layout picker: layout name, sale icon and a check mark for the selected layout.
	 */
	public class HouseDistributeHouseAdapter extends
			BaseListAdapter<HouseLayoutC> {
		private LayoutInflater inflater;

		public HouseDistributeHouseAdapter(Context ctx,
				List<HouseLayoutC> houseList) {
			super(ctx, houseList);
			this.inflater = LayoutInflater.from(ctx);
		}

		public HouseDistributeHouseAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(context);
		}

		/**
		 * Returns the first flagged layout in the adapter's list, or null when none is flagged.
		 */
		public HouseLayoutC getSelectData() {
			for (HouseLayoutC review : list) {
				if (review.isSelect()) {
					return review;
				}
			}
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the views found when it was first inflated, stored as its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.housetype_distribute_type_items, null);
				holder = new ViewHolder();
				holder.hdti_house_no = (TextView) convertView
						.findViewById(R.id.hdti_house_no);
				holder.hdti_house_sale = (ImageView) convertView
						.findViewById(R.id.hdti_house_sale);
				holder.hdti_house_check = (ImageView) convertView
						.findViewById(R.id.hdti_house_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HouseLayoutC info = (HouseLayoutC) getItem(position);

			holder.hdti_house_no.setText(info.getHouseLayout().getHouseLayoutName());

			// A positive sale state shows the on-sale icon and zero shows the sold icon; any other
			// value sets no icon.
			if (info.getHouseLayout().getSaleState() > 0) {
					holder.hdti_house_sale
							.setImageResource(R.drawable.housetype_saling);
			} else if (info.getHouseLayout().getSaleState() == 0) {
					holder.hdti_house_sale.setImageResource(R.drawable.housetype_saled);
			}

			if (info.isSelect()) {
				holder.hdti_house_check.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the row layout the same whether or not the row
				// is checked.
				holder.hdti_house_check.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView hdti_house_no;
			public ImageView hdti_house_sale;
			public ImageView hdti_house_check;
		}
	}

	/**
	 * Rows of the building picker, using the same row layout as the layout picker.
	 */
	public class HouseDistributeTypeAdapter extends BaseListAdapter<BuildingC> {
		private LayoutInflater inflater;

		public HouseDistributeTypeAdapter(Context ctx,
				List<BuildingC> reviewList) {
			super(ctx, reviewList);
			this.inflater = LayoutInflater.from(ctx);
		}

		public HouseDistributeTypeAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.housetype_distribute_type_items, null);
				holder = new ViewHolder();
				holder.hdti_house_no = (TextView) convertView
						.findViewById(R.id.hdti_house_no);
				holder.hdti_house_sale = (ImageView) convertView
						.findViewById(R.id.hdti_house_sale);
				holder.hdti_house_check = (ImageView) convertView
						.findViewById(R.id.hdti_house_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BuildingC info = (BuildingC) getItem(position);

			holder.hdti_house_no.setText(info.getBuilding().getBuildingName()); // 楼栋名称（例如：1号楼）

			// Checked in order: any on-sale houses win, then any houses not yet on sale, then none
			// left; a building with 0 on sale and 3 not yet on sale shows the unsaled icon.
			if (info.getBuilding().getSaleState().getOnSaleHouseCount() > 0) { // 在售的房源数量

					holder.hdti_house_sale
							.setImageResource(R.drawable.housetype_saling);

			} else if (info.getBuilding().getSaleState().getForSaleHouseCount() > 0) { // 未售的房源数量

					holder.hdti_house_sale
							.setImageResource(R.drawable.housetype_unsaled);

			} else if (info.getBuilding().getSaleState().getForSaleHouseCount() == 0) { // 售完
					holder.hdti_house_sale
							.setImageResource(R.drawable.housetype_saled);

			}

			if (info.isSelect()) {
				holder.hdti_house_check.setVisibility(View.VISIBLE);
			} else {
				holder.hdti_house_check.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder {
			public TextView hdti_house_no;
			public ImageView hdti_house_sale;
			public ImageView hdti_house_check;
		}
	}

}
