/*
 * Shows an estate's developer, property-management and construction companies on one page.
 * onCreate reads the estate id from the intent and, when a network connection exists, calls
 * initEstate. That task fetches the estate, stores it in the estate field and calls initView to
 * fill the three sections. The inner adapter reads that same field on every getView call, so the
 * field must hold the fetched estate before any adapter is attached.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.ScrollListView;

public class PinPaiActivity extends TitleBarActivity {
	private Estate estate;
	private Integer estateId;// 楼盘ID

	private LinearLayout no_net_lay;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		this.setTitle("品牌");

		// -1 is used when the intent carries no id, and it is passed to the request unchanged.
		this.estateId = getIntent().getIntExtra("estateId", -1);
		this.setContentView(R.layout.estate_pinpai);
		no_net_lay = (LinearLayout) findViewById(R.id.pinpai_no_net_lay);
		// When offline, the retry banner is shown and nothing loads. Tapping retry does nothing
		// until a connection exists; then it hides the banner and loads.
		if (!NetWork.isNetworkConnected(this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetWork.isNetworkConnected(PinPaiActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						initEstate();
					}
				}
			});

			return;
		}
		initEstate();
	}

	private void initView() {
		initKaifaView();
		initWuyeView();
		initJianZhu();
	}

	private void initKaifaView() {
		ScrollListView kaifa_list = (ScrollListView) this
				.findViewById(R.id.pinpai_kaifa);

		// The second argument picks the row type in getView: 1 shows developer rows and 2 shows
		// construction-company rows.
		EstatePinPaiAdapter kaifa_adapter = new EstatePinPaiAdapter(this, 1);
		// The list is handed to the adapter only when it is non-empty. notifyDataSetChanged runs
		// before setAdapter either way.
		if (estate.getDevelopCompanyList() != null
				&& estate.getDevelopCompanyList().size() > 0) {
			kaifa_adapter.setData(estate.getDevelopCompanyList());
		}
		kaifa_adapter.notifyDataSetChanged();
		kaifa_list.setAdapter(kaifa_adapter);
	}

	private void initWuyeView() {
		TextView wy_name = (TextView) this.findViewById(R.id.wy_Name);
		TextView wy_desc = (TextView) this.findViewById(R.id.wy_Desc);
		// Name and description are checked separately, so each label becomes visible only when its
		// own value is present.
		if (estate.getPropertyManagementCompany() != null
				&& estate.getPropertyManagementCompany()
						.getManagementCompanyName() != null) {
			TextView wy_name_text = (TextView) this
					.findViewById(R.id.wy_Name_text);
			wy_name_text.setVisibility(View.VISIBLE);
			wy_name.setText(estate.getPropertyManagementCompany()
					.getManagementCompanyName());
		}

		if (estate.getPropertyManagementCompany() != null
				&& estate.getPropertyManagementCompany()
						.getManagementCompanyDesc() != null) {
			TextView wy_desc_text = (TextView) this
					.findViewById(R.id.wy_Desc_text);
			wy_desc_text.setVisibility(View.VISIBLE);
			wy_desc.setText(estate.getPropertyManagementCompany()
					.getManagementCompanyDesc());
		}

	}

	private void initJianZhu() {
		ScrollListView jianzhu_list = (ScrollListView) this
				.findViewById(R.id.pinpai_Jianzhu);
		EstatePinPaiAdapter jianzhu_adapter = new EstatePinPaiAdapter(this, 2);
		if (estate.getConstructionCompanyList() != null
				&& estate.getConstructionCompanyList().size() > 0) {
			jianzhu_adapter.setData(estate.getConstructionCompanyList());
		}
		jianzhu_adapter.notifyDataSetChanged();
		jianzhu_list.setAdapter(jianzhu_adapter);
	}

	/**
	 * Rows are filled from the outer activity's estate field, with the type number choosing which
	 * company list and captions to use.
	 */
	private class EstatePinPaiAdapter extends BaseListAdapter {
		private final Integer integer;
		private LayoutInflater inflater;
		private final Context context;

		public EstatePinPaiAdapter(Context context, Integer integer) {
			super(context);
			this.context = context;
			this.integer = integer;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			// Each row is inflated once and its four TextViews are cached in the tag, so recycled
			// rows skip the lookups.
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.estatepinpai_item, null);
				viewholder.vavel1 = (TextView) convertView
						.findViewById(R.id.pinpai_vavel1);
				viewholder.vavel2 = (TextView) convertView
						.findViewById(R.id.pinpai_vavel2);
				viewholder.key1 = (TextView) convertView
						.findViewById(R.id.pinpai_kay1);
				viewholder.key2 = (TextView) convertView
						.findViewById(R.id.pinpai_kay2);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			switch (integer) {
			case 1:
				viewholder.key1.setText("开发商");
				viewholder.key2.setText("综合点评");
				// Values are read from the estate's developer list at this row's position, the
				// same list given to setData in initKaifaView.
				viewholder.vavel1.setText(estate.getDevelopCompanyList()
						.get(position).getSubDevelopCompanyName());
				viewholder.vavel2.setText(estate.getDevelopCompanyList()
						.get(position).getSubDevelopCompanyDesc());
				break;

			case 2:
				viewholder.key1.setText("施工单位");
				viewholder.key2.setText("综合点评");
				// Case 2 has no break and runs into default, which only breaks, so the result is
				// the same.
				viewholder.vavel1.setText(estate.getConstructionCompanyList()
						.get(position).getConstructionCompanyName());
				viewholder.vavel2.setText(estate.getConstructionCompanyList()
						.get(position).getConstructionCompanyDesc());
			default:
				break;
			}
			return convertView;
		}

		private class ViewHolder {
			TextView vavel1;
			TextView vavel2;
			TextView key1;
			TextView key2;
		}
	}

	/**
	 * 楼盘信息
	 */
	private void initEstate() {
		// Shows the progress dialog before the request and closes it before handling the result on
		// the main thread.
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean sjb = (SmallHouseJsonBean) result;
					if (sjb != null) {
						// On "00000" the estate is parsed from the "estate" key, and a null estate
						// leaves the sections unfilled. Any other code shows the info text as a
						// toast.
						if (sjb.getCode().equals("00000")) {
							estate = sjb.dataToObject("estate",
									Estate.class);
							if (estate != null) {
								initView();
							}
						} else {
							EToast.show(PinPaiActivity.this, sjb.getInfo());
						}
					}

				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// estateId is -1 when the intent had no id.
				return new LPSvc().getLPInfo2(estateId);
			}

		}.execute();
	}
}
