/*
 * Loads one estate by the id passed in the intent and shows its quality entries as a list.
 * initEstate runs a background request, and a response whose code is "00000" stores the parsed
 * estate before initDatas attaches EstatePinZhiAdapter to its quality list. Each row of that list
 * shows a type name, a picture pager with two pairs of arrow buttons, and a nested list that
 * PinZhiDetailAdapter fills with key/value details. The order matters: row views read the estate
 * field for the estate name, so the adapter is attached only once the estate is set.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.norlavo.tinyhouse.client.ui.lp.FocusPagerAdapter;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateQualityDetail;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateQualityTypeRef;
import com.norlavo.tinyhouse.widget.MessageImageLayout;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质
 * 
 * 
 */
public class PinZhiActivity extends TitleBarActivity {

	/**
	 * Overwritten by EstatePinZhiAdapter.getView for each row it builds, so it holds the details
	 * of whichever row was rendered last.
	 */
	private List<EstateQualityDetail> detaillist;
	/**
	 * Set to -1 when the intent has no "estateId" extra; the value is passed unchanged to the
	 * service call.
	 */
	private Integer estateId;
	/**
	 * Set only in initEstate's onPostExecute and read by the row views through getEstateName.
	 */
	private Estate estate;
	private LinearLayout no_net_lay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		setTitle("品质");

		Intent getTent = getIntent();
		this.estateId = getTent.getIntExtra("estateId", -1);

		setContentView(R.layout.estate_pinzhi);
		no_net_lay=(LinearLayout) findViewById(R.id.pinzhi_no_net_lay);
		// Without a network the retry layout is shown and initEstate waits for it; tapping retry
		// loads only once a connection exists, otherwise the tap does nothing.
		if (!NetWork.isNetworkConnected(this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text=(TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(NetWork.isNetworkConnected(PinZhiActivity.this)){
						no_net_lay.setVisibility(View.GONE);
						initEstate();
					}
				}
			});
			return;
		}
		initEstate();
	}

	/**
	 * Builds one row per quality type. The type name, picture pager, arrow buttons and nested
	 * detail list are bound from a fresh ViewHolder on every call.
	 */
	private class EstatePinZhiAdapter extends BaseListAdapter<EstateQualityTypeRef> {
		private final Context context;
		private LayoutInflater inflater;

		public EstatePinZhiAdapter(Context context) {
			super(context);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.estatepinzhi_item, null);
			}
			// Because the holder is new on each call, urlList and focusViews start empty, and the
			// arrow listeners below act on this holder only.
			final ViewHolder holder = new ViewHolder();
			holder.type_name = (TextView) convertView.findViewById(R.id.pinzhi_type_name);
			holder.pinzhi_viewpager = (ViewPager) convertView.findViewById(R.id.pinzhi_viewpager);
			holder.detail_list = (ScrollListView) convertView.findViewById(R.id.pinzhi_detail_list);
			holder.forward_bt = (Button) convertView.findViewById(R.id.forward_bt);
			holder.forward_bt_hui = (Button) convertView.findViewById(R.id.forward_bt_hui);
			holder.back_bt = (Button) convertView.findViewById(R.id.back_bt);
			holder.back_bt_hui = (Button) convertView.findViewById(R.id.back_bt_hui);

			final EstateQualityTypeRef etr = list.get(position);
			final String name = etr.getQualityTypeName();
			holder.type_name.setText(name);
			if(etr.estateQualityImgsUrlList() != null && etr.estateQualityImgsUrlList().size() > 0){
				for (int i = 0; i < etr.estateQualityImgsUrlList().size(); i++) {
					// Each PIC pairs a thumbnail URL built by PictureUtil with the raw image URL
					// from the same index.
					holder.urlList.add(new PIC(PictureUtil.getBUILDING_LAYOUT_THUMBNAIL(etr.estateQualityImgsUrlList().get(i), context), etr.estateQualityImgsUrlList().get(i)));
				}
				holder.pinzhi_viewpager.setVisibility(View.VISIBLE);
			}else{
				holder.pinzhi_viewpager.setVisibility(View.GONE);
			}
			
			final int urlListSize = holder.urlList.size();
			if (urlListSize > 0) {
				for (int i = 0; i < urlListSize; i++) {
					// Each page gets the whole picture list plus its own index, labelled with the
					// estate name.
					MessageImageLayout mil = new MessageImageLayout(estate.getEstateName(), context, holder.urlList, i);
					holder.focusViews.add(mil);
				}
				holder.pinzhi_viewpager.setAdapter(new FocusPagerAdapter(holder.focusViews));
				holder.back_bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// back_bt steps to the next page. With 3 pictures and i = 1 it selects
						// page 2; at i = 2 the tap does nothing.
						if(holder.i != urlListSize-1){
							holder.pinzhi_viewpager.setCurrentItem(holder.i + 1);
						}
					}
				});
				holder.forward_bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// forward_bt steps to the previous page and does nothing when already on
						// page 0.
						if(holder.i != 0){
							holder.pinzhi_viewpager.setCurrentItem(holder.i - 1);
						}
					}
				});
				// The holder receives page changes, which update the arrow states and i.
				holder.pinzhi_viewpager.setOnPageChangeListener(holder);
			}
			// With zero or one picture there is nowhere to page to, so all arrows are hidden;
			// otherwise the arrows start in the first-page state.
			if (urlListSize <= 1) {
				holder.back_bt.setVisibility(View.GONE);
				holder.forward_bt_hui.setVisibility(View.GONE);
				holder.forward_bt.setVisibility(View.GONE);
				holder.back_bt_hui.setVisibility(View.GONE);
			} else {
				holder.onPageSelected(0);
			}

			PinZhiDetailAdapter pzda = new PinZhiDetailAdapter(context);
			// detaillist is set to this row's details, which the detail adapter keeps as its own
			// data and reads in getView.
			detaillist = etr.getEstateQualityDetailList();
			pzda.setData(detaillist);
			pzda.notifyDataSetChanged();
			holder.detail_list.setAdapter(pzda);

			return convertView;
		}

		private class ViewHolder implements ViewPager.OnPageChangeListener {
			TextView type_name;
			ViewPager pinzhi_viewpager;
			ScrollListView detail_list;
			Button forward_bt, back_bt, forward_bt_hui, back_bt_hui;
			ArrayList<PIC> urlList = new ArrayList<PIC>();
			ArrayList<View> focusViews = new ArrayList<View>();
			int i = 0;

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			/**
			 * Each arrow has an active button and a "_hui" twin, and exactly one of each pair is
			 * made visible. With two pictures, page 1 equals urlList.size() - 1 and takes the
			 * last-page branch.
			 */
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// 第一个
					forward_bt.setVisibility(View.GONE);
					forward_bt_hui.setVisibility(View.VISIBLE);
					back_bt_hui.setVisibility(View.GONE);
					back_bt.setVisibility(View.VISIBLE);
				} else if (position == urlList.size() - 1) {
					// 最后一个
					forward_bt_hui.setVisibility(View.GONE);
					forward_bt.setVisibility(View.VISIBLE);
					back_bt.setVisibility(View.GONE);
					back_bt_hui.setVisibility(View.VISIBLE);
				} else {
					// 中间任意
					forward_bt_hui.setVisibility(View.GONE);
					back_bt_hui.setVisibility(View.GONE);
					forward_bt.setVisibility(View.VISIBLE);
					back_bt.setVisibility(View.VISIBLE);
				}
				// Stores the selected page in this row's field i, which the arrow listeners
				// read to step one page from the current position.
				i = position;
			}
		}

	}
	
	/**
	 * A raw BaseListAdapter, so each item is cast to EstateQualityDetail in getView.
	 */
	private class PinZhiDetailAdapter extends BaseListAdapter{
		private final Context context;
		private LayoutInflater inflater;

		public PinZhiDetailAdapter(Context context) {
			super(context);
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows carry their holder in the view tag, so the lookups run only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.estatepinzhi_detail_item, null);
				holder.key = (TextView) convertView.findViewById(R.id.pinzhi_kay);
				holder.vavel = (TextView) convertView.findViewById(R.id.pinzhi_vavel);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.key.setText(((EstateQualityDetail) list.get(position)).getDetailKey());
			holder.vavel.setText(((EstateQualityDetail) list.get(position)).getDetailValue());
			return convertView;
		}
		
		private class ViewHolder{
			TextView key,vavel;
		}
		
	}

	/**
	 * If estate is null no adapter is set and the list stays empty.
	 */
	private void initDatas() {
		ScrollListView list = (ScrollListView) this.findViewById(R.id.pinzhi_list);
		EstatePinZhiAdapter adapter = new EstatePinZhiAdapter(this);
		if (this.estate != null) {
			adapter.setData(this.estate.getQualityList());
			adapter.notifyDataSetChanged();
			list.setAdapter(adapter);
		}
	}

	private void initEstate() {
		// doInBackground runs off the main thread; onPreExecute and onPostExecute open and close
		// the progress dialog around it.
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// A null result only closes the dialog and shows no message.
				if (result != null) {
					SmallHouseJsonBean jsonBean = (SmallHouseJsonBean) result;
					if (jsonBean != null) {
						// Only code "00000" counts as success; any other code shows the response's
						// info text as a toast.
						if (jsonBean.getCode().equals("00000")) {
							// If the "estate" entry does not parse to an Estate, the screen stays
							// empty without a message.
							estate = jsonBean.dataToObject("estate", Estate.class);
							if (estate != null) {
								initDatas();
							}
						} else {
							EToast.show(PinZhiActivity.this, jsonBean.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLPInfo2(estateId);
			}
		};
		task.execute();
	}
}
