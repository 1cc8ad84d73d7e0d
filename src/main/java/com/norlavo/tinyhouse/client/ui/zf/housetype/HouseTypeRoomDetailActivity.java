/*
 * Shows the room parameters of one house layout. The layout passed in the intent supplies only its
 * id, the full layout is fetched in the background, and the result builds the view. onCreate
 * either starts the fetch or waits for the retry text when offline. initHouseType runs the request
 * and, on code "00000", stores the answer in houseType and calls initview. initview loads the
 * layout image, wires the full-image and explanation buttons, and flattens every room into one
 * list that the inner adapter draws as title rows and key-value rows.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.ZhiTuShuoMingActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeRoomDetailActivity extends TitleBarActivity {

	/**
	 * Layout received through the intent; only its id is used, as the key for the fetch.
	 */
	private HouseLayout houseLayout;
	/**
	 * Full layout returned by the server. It stays null until a fetch succeeds, so the click
	 * handlers check it before use.
	 */
	private HouseLayout houseType;
	private ScrollListView roomListView;
	private HouseTypeDetailListAdapter adapter;
	private LinearLayout no_net_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBack();
		titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
		setTitle("房间参数");
		setContentView(R.layout.hx_roomdetail);
		// Precondition: the intent must carry a HouseLayout under "houseLayout", because
		// initHouseType reads its id.
		houseLayout = (HouseLayout) getIntent().getSerializableExtra("houseLayout");
		
		no_net_lay = (LinearLayout)findViewById(R.id.hx_roomdetail_no_net_lay);
		
		// When offline, the no-network layer is shown. The fetch waits for the retry text, which
		// hides the layer and fetches once a connection is present.
		if(!NetWork.isNetworkConnected(this)){
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(NetWork.isNetworkConnected(HouseTypeRoomDetailActivity.this)){
						no_net_lay.setVisibility(View.GONE);
						initHouseType(houseLayout);
					}
				}
			});
			return;
		}
		
		initHouseType(houseLayout);
	}

	private void initview() {
		ImageView img = (ImageView) findViewById(R.id.houseType_image);
		// The thumbnail is loaded only when a path exists; the click listener below is set either
		// way.
		if (houseType != null && !TextUtils.isEmpty(houseType.getHouseLayoutProjectImg()))
			ImageLoaderImpl.getInstance().displayImage(PictureUtil.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(houseType.getHouseLayoutProjectImg(), this), img, 0, 0, 0, Bitmap.Config.ARGB_8888);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap before a fetch has produced a layout does nothing.
				if (houseType == null)
					return;
				List<PIC> urlList = new ArrayList<PIC>();
				// The full-image screen gets a one-item list, with the same path given as both
				// values of the PIC.
				urlList.add(new PIC(houseType.getHouseLayoutProjectImg(), houseType.getHouseLayoutProjectImg()));
				Intent intent = new Intent(HouseTypeRoomDetailActivity.this, BigImageActivity.class);
				intent.putExtra("title", "解析图");
				intent.putExtra("urllist", (ArrayList) urlList);
				startActivity(intent);
			}
		});
		if (null != houseType) {
			roomListView = (ScrollListView) findViewById(R.id.roomlist);
			adapter = new HouseTypeDetailListAdapter(this);
			List<Object> list2 = new ArrayList<Object>();
			// Each room adds its name as a String, then all its feature values, so the adapter can
			// tell titles from rows by type. Example: rooms with 3 and 2 features give 7 items:
			// name, 3 values, name, 2 values.
			for (int i = 0; i < houseType.getRoomList().size(); i++) {
				list2.add(((Room) houseType.getRoomList().get(i)).getRoomName());
				List<RoomTypeFeatureValue> list = ((Room) houseType.getRoomList().get(i)).getRoomTypeFeatureValueList();
				list2.addAll(list);
			}
			adapter.setData(list2);
			roomListView.setAdapter(adapter);
		}

		ImageView img_ztsm = (ImageView) findViewById(R.id.img_ztsm);
		img_ztsm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HouseTypeRoomDetailActivity.this, ZhiTuShuoMingActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The task's result is a SmallHouseJsonBean or null. A null result only closes the dialog, and
	 * a code other than "00000" shows the server's info text.
	 */
	private void initHouseType(final HouseLayout tmphouseType) {

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							// initview runs only here, after houseType is set, so the views are
							// built once for each successful fetch.
							houseType = json.dataToObject(HouseLayout.class);
							initview();
						} else {
							EToast.show(HouseTypeRoomDetailActivity.this, json.getInfo());
						}
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl().getHouseLayoutInfo(tmphouseType.getHouseLayoutId());
			}
		}.execute();

	}

	/**
	 * Draws the flattened list: Strings become room title rows and RoomTypeFeatureValue items
	 * become key-value rows.
	 */
	private class HouseTypeDetailListAdapter extends BaseListAdapter<Object> {

		public HouseTypeDetailListAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Feature values map to type 0 and Strings to type 1. Anything else falls back to 0, the
		 * key-value layout.
		 */
		@Override
		public int getItemViewType(int position) {

			if (getItem(position) instanceof RoomTypeFeatureValue) {
				return 0;
			} else if (getItem(position) instanceof String) {
				return 1;
			}
			return 0;
		}

		/**
		 * This count must match the distinct types returned above, so that a recycled view comes
		 * back with a holder of its own type.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			switch (type) {
			case 0: {
				ViewHolder holder = null;
				// convertView is recycled only within the same view type, so its tag can be cast
				// to that type's holder.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.housetype_detail_f_items, null);
					holder = new ViewHolder();
					holder.hdfi_key = (TextView) convertView.findViewById(R.id.hdfi_key);
					holder.hdfi_value = (TextView) convertView.findViewById(R.id.hdfi_value);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				RoomTypeFeatureValue info = (RoomTypeFeatureValue) getItem(position);

				holder.hdfi_key.setText(info.getRoomTypeFeature().getFeatureName());
				// An absent or empty value shows a dash. A feature with id 1 gets a square-metre
				// unit, so a value of "12" shows as "12m²".
				if (info == null || info.getFeatureValueName() == null || info.getFeatureValueName().isEmpty()) {
					holder.hdfi_value.setText("-");
				} else if (info.getRoomTypeFeature().getFeatureId().equals(Integer.parseInt("1"))) {
					holder.hdfi_value.setText(info.getFeatureValueName() + "m" + '²');
				} else {
					holder.hdfi_value.setText(info.getFeatureValueName());
				}
				break;
			}

			case 1: {
				TitleHolder holder = null;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.hx_roomdetail_title, parent, false);
					holder = new TitleHolder();
					holder.title = (TextView) convertView.findViewById(R.id.room_name);
					convertView.setTag(holder);
				} else {
					holder = (TitleHolder) convertView.getTag();
				}
				String info = (String) getItem(position);
				holder.title.setText(info);
				break;
			}
			}
			return convertView;
		}

		class TitleHolder {
			public TextView title;
		}

		class ViewHolder {
			public TextView hdfi_key;
			public TextView hdfi_value;
		}
	}
}
