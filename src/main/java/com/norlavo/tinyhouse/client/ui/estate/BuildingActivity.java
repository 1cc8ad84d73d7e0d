/*
 * Shows one building's details. onCreate reads the building id from the intent and, once the
 * network is up, initBuilding fetches the building in the background through LPSvc; a successful
 * reply fills the shared building field, which every later step reads. initBuildingView then sets
 * the title, layout image, description and pre-sale permit name. It has initBuildingDetail fill
 * datas with label/value rows for EstateBasicPropAdapter, and binds the building's house-layout
 * list to the inner BuildingAndHXAdapter. Taps open a full-size image screen, the permit screen,
 * or a house-type screen for the tapped layout.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.util.NetWork;
import com.tencent.open.utils.Util;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.BasicInfo;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.building.BuildTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.ProductTypeConstants;
import com.norlavo.tinyhouse.platform.constant.license.LicenseTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.License;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuildingActivity extends TitleBarActivity implements OnClickListener {
	/**
	 * Overlay shown instead of the content when there is no network; its retry text hides it again
	 * once a connection exists.
	 */
	private LinearLayout no_net_lay;
	private Integer buildingId;
	/**
	 * Set only by a successful fetch in initBuilding; initBuildingView, initBuildingDetail and the
	 * layout adapter all read it and expect it to be non-null.
	 */
	private Building building;
	/**
	 * Filled by initBuildingDetail, which only appends to this list and never clears it.
	 */
	private ArrayList<BasicInfo> datas = new ArrayList<BasicInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleBack();
		this.titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		setContentView(R.layout.buidling_xq);
		// getIntExtra yields a primitive that is boxed here, so a missing extra leaves -1 in
		// buildingId rather than null.
		buildingId = getIntent().getIntExtra("buildingId", -1);
		no_net_lay = (LinearLayout) findViewById(R.id.building_no_net_lay);
		// 网络是否可用
		if (!NetWork.isNetworkConnected(this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry re-checks connectivity, so a tap while still offline changes
					// nothing.
					if (NetWork.isNetworkConnected(BuildingActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						if (buildingId != null) {
							initBuilding();
						}
					}
				}
			});
			return;
		}

		if (buildingId != null) {
			initBuilding();
		}
	}

	private void initBuildingView() {
		if (building.getBuildingName() != null) {
			super.setTitle(building.getBuildingName());
		}

		ImageView img = (ImageView) findViewById(R.id.building_img);
		// The thumbnail is only requested when a layout image path exists; the same default
		// drawable is passed for all three placeholder arguments.
		if (building.getBuildingLayoutImgs() != null) {
			ImageLoaderImpl
					.getInstance()
					.displayImage(
							PictureUtil.getBUILDING_LAYOUT_THUMBNAIL(building.getBuildingLayoutImgs(), this),
							img,
							R.drawable.defaultimage,
							R.drawable.defaultimage,
							R.drawable.defaultimage,
							Bitmap.Config.ARGB_8888
									);
		}

		// Opens the full-size viewer with a one-entry list built from the layout image path,
		// passed as both PIC arguments, and the building name as the title.
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PIC> urlList = new ArrayList<PIC>();
				urlList.add(new PIC(building.getBuildingLayoutImgs(), building
						.getBuildingLayoutImgs()));
				Intent intent = new Intent(BuildingActivity.this,
						BigImageActivity.class);
				intent.putExtra("title", building.getBuildingName());

				intent.putExtra("urllist", urlList);
				BuildingActivity.this.startActivity(intent);
			}
		});

		TextView building_desc = (TextView) findViewById(R.id.building_desc);
		// Unless the description is non-empty, the view keeps the visibility its layout gives it.
		if (!Util.isEmpty(building.getBuildingLayoutDesc())) {
			building_desc.setVisibility(View.VISIBLE);
			building_desc.setText(building.getBuildingLayoutDesc());
		}

		ScrollListView xiaoqu_detail = (ScrollListView) findViewById(R.id.building__detail);

		// The rows must exist before the adapter is created, since the adapter is handed this same
		// datas list.
		initBuildingDetail();
		EstateBasicPropAdapter mAdapter = new EstateBasicPropAdapter(this,
				datas);
		xiaoqu_detail.setAdapter(mAdapter);

		TextView yushouzheng_name = (TextView) findViewById(R.id.yushouzheng_name);

		List<String> list = new ArrayList<String>();
		if (building.getLicenseList() != null
				&& building.getLicenseList().size() > 0) {
			// Only licences whose type matches the pre-sale permit code set the permit name; if
			// several match, the last one wins.
			for (License license : building.getLicenseList()) {
				list.add("" + license.getLicenseType());
				if (license.getLicenseType() == LicenseTypeConstants.PRE_SALE_PERMIT.code) {
					yushouzheng_name.setText(license.getLicenseName());
				}
			}
		}
		ImageView ts = (ImageView) findViewById(R.id.yushouzheng_ts);
		ts.setOnClickListener(this);

		ScrollListView building_hx = (ScrollListView) findViewById(R.id.building_and_hx);
		BuildingAndHXAdapter adapter = new BuildingAndHXAdapter(this);
		// The adapter is given data only when the list is non-empty; its getView reads each row
		// straight from building.
		if (building.getBuildingHouseLaoutRefList() != null
				&& building.getBuildingHouseLaoutRefList().size() > 0) {
			adapter.setData(building.getBuildingHouseLaoutRefList());
		}
		adapter.notifyDataSetChanged();
		building_hx.setAdapter(adapter);
	}

	/**
	 * Builds the fixed sequence of label/value rows for the detail list; any missing or empty
	 * field shows "-" instead of a value.
	 */
	private void initBuildingDetail() {
		BasicInfo info1 = new BasicInfo();
		info1.key = "开盘时间";
		if (building.getOpenTime() != null) {
			info1.value = DateUtil.getStringByFormat(building.getOpenTime(),
					DateUtil.dateFormatYMD);
		} else {
			info1.value = "-";
		}
		datas.add(info1);

		BasicInfo info2 = new BasicInfo();
		info2.key = "入住时间";
		if (building.getLiveInTime() != null) {
			info2.value = DateUtil.getStringByFormat(building.getLiveInTime(),
					DateUtil.dateFormatYMD);
		} else {
			info2.value = "-";
		}
		datas.add(info2);

		BasicInfo info3 = new BasicInfo();
		info3.key = "产权年限";
		if (building.getPropertyYearDesc() != null && !building.getPropertyYearDesc().isEmpty()) {
			// The pipe is escaped because split takes a regex; "70|40" becomes "70年/40年", with the
			// slash only between entries.
			String str[] = building.getPropertyYearDesc().split("\\|");
			StringBuffer stb = new StringBuffer();
			for(int i =0;i<str.length;i++){
				stb.append(str[i] + "年");
				if(i!=str.length-1){
					stb.append("/");
				}
			}
			info3.value = stb.toString();
		} else {
			info3.value = "-";
		}
		datas.add(info3);

		BasicInfo info4 = new BasicInfo();
		info4.key = "产品类型";
		if (building.getProductTypeQuery() != null && !building.getProductTypeQuery().isEmpty()) {
			// Each pipe-separated piece is parsed as an integer product code and mapped to its
			// name, so a non-numeric piece makes Integer.valueOf throw NumberFormatException.
			String str[] = building.getProductTypeQuery().split("\\|");
			StringBuffer stb = new StringBuffer();
			for(int i =0;i<str.length;i++){
				stb.append(ProductTypeConstants.convertCodeToName(Integer.valueOf(str[i])));
				if(i!=str.length-1){
					stb.append("/");
				}
			}
			info4.value = stb.toString();
		} else {
			info4.value = "-";
		}
		datas.add(info4);
		
		BasicInfo info5 = new BasicInfo();
		info5.key = "建筑类型";
		if (building.getBuildingType() != null) {
			info5.value = BuildTypeConstants.convertCodeToName(building.getBuildingType());
		}else {
			info5.value = "-";
		}
		datas.add(info5);
		
		BasicInfo info6 = new BasicInfo();
		info6.key = "梯户比例";
		if (building.getFamilyPerStaircase() != null && !building.getFamilyPerStaircase().isEmpty()) {
			info6.value = building.getFamilyPerStaircase();
		}else {
			info6.value = "-";
		}
		datas.add(info6);

		BasicInfo info7 = new BasicInfo();
		info7.key = "单元";
		if (building.getUnitCount() != null) {
			info7.value = building.getUnitCount() + "个单元";
		} else {
			info7.value = "-";
		}
		datas.add(info7);

		BasicInfo info8 = new BasicInfo();
		info8.key = "户数";
		if (building.getHouseCountDesc() != null) {
			info8.value = building.getHouseCountDesc() + "户";
		} else {
			info8.value = "-";
		}
		datas.add(info8);

		BasicInfo info9 = new BasicInfo();
		info9.key = "层数";
		if (building.getStoreyCount() != null) {
			info9.value = building.getStoreyCount() + "层";
		} else {
			info9.value = "-";
		}
		datas.add(info9);

		BasicInfo info10 = new BasicInfo();
		info10.key = "层高";
		// Heights are rounded half-up to two decimals from their float value, so 3.0 shows as
		// "3.00m"; the bottom and top rows are only added when the standard height exists.
		if (building.getStoreyHigh() != null) {
			// When a bottom or top height is present, the main row is relabelled as the standard
			// height; the extra rows are added before it, giving the order bottom, top, then
			// standard.
			if(building.getBottomStoreyHigh() != null){
				info10.key = "标准层高";
				BasicInfo info = new BasicInfo();
				info.key = "底层高";
				info.value = new BigDecimal(building.getBottomStoreyHigh().floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP)+ "m";
				datas.add(info);
			}
			if(building.getTopStoreyHigh() != null){
				info10.key = "标准层高";
				BasicInfo info = new BasicInfo();
				info.key = "顶层高";
				info.value = new BigDecimal(building.getTopStoreyHigh().floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP) + "m";
				datas.add(info);
			}
			info10.value = new BigDecimal(building.getStoreyHigh().floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP)+ "m";
		} else {
			info10.value = "-";
		}
		datas.add(info10);
	}

	@Override
	public void onClick(View v) {
		// Only the permit hint icon registers this activity as its listener; tapping it opens the
		// pre-sale permit screen.
		switch (v.getId()) {
		case R.id.yushouzheng_ts:

			Intent intent = new Intent(this, YuShouZhengActivity.class);
			startActivity(intent);

			break;

		}

	}

	/**
	 * Runs the fetch off the main thread with a progress dialog around it. The view is built only
	 * on a "00000" reply code with a non-null building; any other code toasts the server's info
	 * text.
	 */
	private void initBuilding() {
		EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							building = json.dataToObject("building",
									Building.class);
							if (building != null) {
								initBuildingView();
							}
						} else {
							EToast.show(BuildingActivity.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().building(buildingId);
			}
		};
		eveAsyncTask.execute();
	}

	/**
	 * Lists the building's house layouts; each row shows type, name, area and rounded price, and
	 * opens the house-type screen for its own layout.
	 */
	private class BuildingAndHXAdapter extends BaseListAdapter {
		private LayoutInflater inflater;
		private final Context context;
		private Integer id;

		public BuildingAndHXAdapter(Context mContext) {
			super(mContext);
			context = mContext;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled: a new view and holder are inflated only when convertView is null,
			// otherwise the holder is taken back from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.building_hx_item, null);
				holder.lay = (LinearLayout) convertView
						.findViewById(R.id.build_hx_item_lay);
				holder.roomcount = (TextView) convertView
						.findViewById(R.id.hx_roomcount);
				holder.mame = (TextView) convertView.findViewById(R.id.hx_mame);
				holder.area = (TextView) convertView.findViewById(R.id.hx_area);
				holder.price = (TextView) convertView
						.findViewById(R.id.hx_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.roomcount.setText(building.getBuildingHouseLaoutRefList()
					.get(position).getHouseLayoutType());
			holder.mame.setText(building.getBuildingHouseLaoutRefList()
					.get(position).getHouseLayoutName());
			if (building.getBuildingHouseLaoutRefList().get(position)
					.getBuildingArea() != null) {
				holder.area.setText(building.getBuildingHouseLaoutRefList()
						.get(position).getBuildingArea().toString() + "㎡");
			} else {
				// The area is blanked when missing so a recycled row does not keep the previous
				// row's value.
				holder.area.setText("");
			}

			if (building.getBuildingHouseLaoutRefList().get(position)
					.getEstatePrice() != null) {
				// The price is rounded to a whole number, so 123.6 shows as "约124万"; a missing
				// price blanks the field.
				long mprice = Math.round(building
						.getBuildingHouseLaoutRefList().get(position)
						.getEstatePrice().doubleValue());
				holder.price.setText("约" + mprice + "万");
			} else {
				holder.price.setText("");
			}

			// A layout without an id opens the house-type screen with a null houseLayoutId extra.
			if (building.getBuildingHouseLaoutRefList().get(position)
					.getHouseLayoutId() != null) {
				id = building.getBuildingHouseLaoutRefList().get(position)
						.getHouseLayoutId();
			} else {
				id = null;
			}
			// the row keeps the id it was bound with, not the last bound row's
			final Integer houseLayoutId = id;

			holder.lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							HouseTypeActivity2.class);
					intent.putExtra("houseLayoutId", houseLayoutId);
					BuildingActivity.this.startActivity(intent);

				}
			});

			return convertView;
		}

		private class ViewHolder {
			TextView roomcount;
			TextView mame;
			TextView area;
			TextView price;
			LinearLayout lay;
		}
	}
}
