/*
 * Shows a side-by-side comparison of two estates whose ids come from the launching Intent. Loading
 * is chained: onCreate reads both ids, initData1 fetches the first estate in the background, and
 * only its success starts initData2 for the second. Only when that also succeeds does initView
 * build the table rows and then the price chart. Both Estate fields must therefore be set before
 * initView or initChart runs. The label under the table opens LPDBMapActivity with the second
 * estate.
 */
package com.norlavo.tinyhouse.client.ui.lp.db;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.estate.LandUseTypeConstants;
import com.norlavo.tinyhouse.platform.constant.house.PropertyYearConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateCouponHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.EstatePriceHistory;

import java.util.ArrayList;
import java.util.List;

public class LPDBActivity extends TitleBarActivity {

	private LayoutInflater mInflater;
	private TableLayout mTableLayout;
	private LineChart mChart;
	private TextView mToMapTextView;

	/**
	 * Comparison rows in display order, one per attribute, filled by initView; the list is only
	 * ever appended to.
	 */
	private ArrayList<KValue> kvalues = new ArrayList<KValue>();

	private Estate estate1;//楼盘1
	private Estate estate2;//楼盘2
	/**
	 * Set once in onCreate and read by the background tasks; -1 means the Intent had no such
	 * extra.
	 */
	private int estateId1;//楼盘1
	private int estateId2;//楼盘2

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 将标题栏显示
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));

		this.setTitle("楼盘对比");

		setContentView(R.layout.lp_db);

		estateId1 = getIntent().getIntExtra("estateId1", -1);
		estateId2 = getIntent().getIntExtra("estateId2", -1);

		// Both ids must be present, otherwise nothing is fetched and the screen shows only a
		// toast.
		if (estateId1 != -1 && estateId2 != -1) {
			initData1();
		} else {
			EToast.show(this, "系统异常，请稍后重试");
		}
	}

	/**
	 * Runs only after both estates have loaded, since every row dereferences estate1 and estate2.
	 * Builds one KValue per attribute, inflates one lp_db_item row per entry into the table, then
	 * configures the chart.
	 */
	private void initView() {

		mInflater = LayoutInflater.from(this);
		mTableLayout = (TableLayout) this.findViewById(R.id.lp_db_table);

		mToMapTextView = (TextView) this.findViewById(R.id.lp_db_to_map);
		mToMapTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping does nothing until the second estate exists; the map screen receives
				// estate2 only, as the serializable extra "estate".
				if (null != estate2) {
					Intent intent = new Intent(LPDBActivity.this,
							LPDBMapActivity.class);
					intent.putExtra("estate", estate2);
					startActivity(intent);
				}
			}
		});

		KValue kvalue = new KValue();
		kvalue.setKey("楼盘");
		kvalue.setValue1(estate1.getEstateName());
		kvalue.setValue2(estate2.getEstateName());
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("均价");
		kvalue.setValue1(estate1.getEstatePrice() + "元/平方米");
		kvalue.setValue2(estate2.getEstatePrice() + "元/平方米");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("优惠");
		// Only the first coupon of each list is shown; a null or empty list shows "无".
		if (estate1.getEstateCouponHistoryList() != null
				&& estate1.getEstateCouponHistoryList().size() > 0) {
			kvalue.setValue1(((EstateCouponHistory) estate1.getEstateCouponHistoryList().get(0))
					.getCouponDesc());
		} else {
			kvalue.setValue1("无");
		}
		if (estate2.getEstateCouponHistoryList() != null
				&& estate2.getEstateCouponHistoryList().size() > 0) {
			kvalue.setValue2(((EstateCouponHistory) estate2.getEstateCouponHistoryList().get(0))
					.getCouponDesc());
		} else {
			kvalue.setValue2("无");
		}
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("开盘");
		// The opening row shows "无" for both estates whatever the data holds.
		kvalue.setValue1("无");
		kvalue.setValue2("无");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("剩余");
		// Remaining units are total minus sold, e.g. 200 total and 150 sold gives "50套".
		kvalue.setValue1((estate1.getSaleState().getTotalHouseCount() - estate1
				.getSaleState().getSoldOutHouseCount())
				+ "套");
		kvalue.setValue2((estate2.getSaleState().getTotalHouseCount() - estate2
				.getSaleState().getSoldOutHouseCount())
				+ "套");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("位置");
		kvalue.setValue1(estate1.getEstateAddress());
		kvalue.setValue2(estate2.getEstateAddress());
		kvalues.add(kvalue);

		kvalue = new KValue();
		String value1 = "";
		// Scans every PropertyYearConstants value for a matching code; with no match the cell
		// stays empty. The property year is unboxed here, so it must be non-null.
		for (PropertyYearConstants propertyYearConstants : PropertyYearConstants
				.values()) {
			if (propertyYearConstants.code == estate1.getPropertyYear().intValue()) {
				value1 = propertyYearConstants.name;
			}
		}
		String value2 = "";
		for (PropertyYearConstants propertyYearConstants : PropertyYearConstants
				.values()) {
			if (propertyYearConstants.code == estate2.getPropertyYear().intValue()) {
				value2 = propertyYearConstants.name;
			}
		}
		kvalue.setKey("产权年限");
		kvalue.setValue1(value1);
		kvalue.setValue2(value2);
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("总户数");
		kvalue.setValue1(estate1.getTotalHouseHold() + "户");
		kvalue.setValue2(estate2.getTotalHouseHold() + "户");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("车位数");
		kvalue.setValue1(estate1.getTotalCarHold() + "个");
		kvalue.setValue2(estate2.getTotalCarHold() + "个");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("人车分离");
		// A null flag shows "-", true shows "是" and false shows "否".
		kvalue.setValue1(estate1.getIsPersonCarSeparation() == null ? "-"
				: (estate1.getIsPersonCarSeparation() ? "是" : "否"));
		kvalue.setValue2(estate2.getIsPersonCarSeparation() == null ? "-"
				: (estate2.getIsPersonCarSeparation() ? "是" : "否"));
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("占地面积");
		kvalue.setValue1(estate1.getFloorSpace() + "平方米");
		kvalue.setValue2(estate2.getFloorSpace() + "平方米");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("建筑面积");
		kvalue.setValue1(estate1.getBuildingSpace() + "平方米");
		kvalue.setValue2(estate2.getBuildingSpace() + "平方米");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("绿化率");
		kvalue.setValue1(estate1.getGreenRate() + "%");
		kvalue.setValue2(estate2.getGreenRate() + "%");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("楼间距");
		// A missing value, or "0.00" or "0.0" after trimming, is shown as "-". Any other text is shown as
		// given, with "m" appended.
		if (estate1.getBuildingDensity() == null || estate1.getBuildingDensity().trim().toString().equals("0.00")
				|| estate1.getBuildingDensity().trim().toString().equals("0.0")) {
			kvalue.setValue1("-");
		} else {
			kvalue.setValue1(estate1.getBuildingDensity() + "m");
		}
		if (estate2.getBuildingDensity() == null || estate2.getBuildingDensity().trim().toString().equals("0.00")
				|| estate2.getBuildingDensity().trim().toString().equals("0.0")) {
			kvalue.setValue2("-");
		} else {
			kvalue.setValue2(estate2.getBuildingDensity() + "m");
		}
		
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("容积率");
		kvalue.setValue1(estate1.getPlotRatio() + "");
		kvalue.setValue2(estate2.getPlotRatio() + "");
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("土地用途");
		kvalue.setValue1(LandUseTypeConstants.convertCodeToName(estate1
				.getLandUseType()));
		kvalue.setValue2(LandUseTypeConstants.convertCodeToName(estate2
				.getLandUseType()));
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("物业公司");
		kvalue.setValue1(estate1.getPropertyManagementCompany()
				.getManagementCompanyName());
		kvalue.setValue2(estate2.getPropertyManagementCompany()
				.getManagementCompanyName());
		kvalues.add(kvalue);

		kvalue = new KValue();
		kvalue.setKey("物业费");
		kvalue.setValue1(estate1.getPropertyFeed());
		kvalue.setValue2(estate2.getPropertyFeed());
		kvalues.add(kvalue);

		// Each row is a fresh lp_db_item layout holding a TableRow with a key cell and one value
		// cell per estate.
		for (KValue kv : kvalues) {

			LinearLayout item = (LinearLayout) mInflater.inflate(
					R.layout.lp_db_item, null);
			TableRow tablerow = (TableRow) item.findViewById(R.id.tablerow);
			TextView key = (TextView) tablerow.findViewById(R.id.lp_db_item_key);
			TextView value1View = (TextView) tablerow
					.findViewById(R.id.lp_db_item_value1);
			TextView value2View = (TextView) tablerow
					.findViewById(R.id.lp_db_item_value2);

			key.setText(kv.getKey());
			value1View.setText(kv.getValue1());
			value2View.setText(kv.getValue2());

			// Only the first row, holding the estate names, gets the main color.
			if (kvalues.indexOf(kv) == 0) {
				value1View.setTextColor(getResources().getColor(R.color._main_color));
				value2View.setTextColor(getResources().getColor(R.color._main_color));
			}
			mTableLayout.addView(item);
		}

		initChart();
	}

	/**
	 * Fetches estate1 through LPSvc off the UI thread, with a progress dialog around the call.
	 * Response code "00000" with a parsable estate chains into initData2, and any other code shows
	 * the server's info text. A missing estate shows a generic error, and a null result only
	 * closes the dialog.
	 */
	private void initData1() {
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
							estate1 = json.dataToObject("estate",
									Estate.class);
							if (estate1 != null) {
								initData2();
							} else {
								EToast.showError(LPDBActivity.this);
							}
						} else {
							EToast.show(LPDBActivity.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc lpSvc = new LPSvc();
				return lpSvc.getLPInfo(estateId1);
			}

		};
		eveAsyncTask.execute();
	}

	/**
	 * Same flow as initData1 but for estateId2, and success leads to initView, so the table is
	 * only built once both estates are present.
	 */
	private void initData2() {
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
							estate2 = json.dataToObject("estate",
									Estate.class);
							if (estate2 != null) {
								initView();
							} else {
								EToast.showError(LPDBActivity.this);
							}
						} else {
							EToast.show(LPDBActivity.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc lpSvc = new LPSvc();
				return lpSvc.getLPInfo(estateId2);
			}
		};
		eveAsyncTask.execute();
	}

	/**
	 * 初始化价格曲线图
	 */
	private void initChart() {
		// Touch is switched off, so the chart is display-only. setData runs before animateX, so
		// the animation plays over the loaded series.
		mChart = (LineChart) this.findViewById(R.id.chart);
		mChart.setDescription("");
		mChart.setNoDataTextDescription("无数据");
		mChart.setHighlightPerTapEnabled(true);
		mChart.setTouchEnabled(false);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setDrawGridBackground(false);
		mChart.setHighlightPerDragEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setBackgroundColor(Color.WHITE);
		setData(estate1.getEstatePriceHistoryList(),
				estate2.getEstatePriceHistoryList());
		mChart.animateX(2500);
		// The font is loaded from the app assets; createFromAsset throws if the file is absent.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"ttf/OpenSans-Regular.ttf");
		// 图例
		Legend l = mChart.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setFormSize(7f);
		l.setTypeface(tf);
		l.setTextSize(8f);
		l.setTextColor(Color.BLACK);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		// x轴
		XAxis xl = mChart.getXAxis();
		xl.setTypeface(tf);
		xl.setTextSize(10f);
		xl.setTextColor(Color.BLACK);
		xl.setDrawGridLines(false);
		xl.setDrawAxisLine(true);
		xl.setSpaceBetweenLabels(0);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		// y轴
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTypeface(tf);
		leftAxis.setTextColor(Color.BLACK);
		// The left axis is fixed to the range 1000–50000 whatever the prices are, and both series
		// are plotted against it.
		leftAxis.setAxisMaxValue(50000f);
		leftAxis.setAxisMinValue(1000f);
		leftAxis.setSpaceBottom(50f);
		leftAxis.setStartAtZero(false);
		leftAxis.setYOffset(0f);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(false);

		YAxis rightAxis = mChart.getAxisRight();
		// Both data sets depend on the left axis, so the right one is hidden.
		rightAxis.setEnabled(false);
	}

	/**
	 * 两个楼盘的价格历史生成曲线数据，长度不同或为空时不设置
	 */
	private void setData(List<EstatePriceHistory> estatePriceHistoryList1,
			List<EstatePriceHistory> estatePriceHistoryList2) {
		// When the lists are skipped, no data is given to the chart and it keeps its no-data
		// state.
		if (estatePriceHistoryList1 != null && estatePriceHistoryList2 != null && estatePriceHistoryList1.size() == estatePriceHistoryList2.size()
				&& estatePriceHistoryList1.size() > 0) {
			int count = estatePriceHistoryList1.size();
			// Date.getMonth is 0-based and getYear counts from 1900, hence the +1 and +1900. Only
			// the first list's first date is read, and the labels assume one entry per consecutive
			// month.
			int mon = estatePriceHistoryList1.get(0).getCollectionTime()
					.getMonth() + 1;
			int year = estatePriceHistoryList1.get(0).getCollectionTime()
					.getYear() + 1900;

			// 时间段
			ArrayList<String> xVals = new ArrayList<String>(); // x轴坐标集合
			// Labels count months up from the first entry of the first list, rolling into the
			// next year after December. For example, a start of March 2015 with 3 entries gives
			// 2015.3, 2015.4, 2015.5.
			for (int i = 0; i < count; i++) {
				// With rollover, November 2015 and 3 entries gives offsets 10, 11, 12, so the
				// labels are 2015.11, 2015.12 and 2016.1, since 12/12 adds a year and 12%12+1 is
				// 1.
				xVals.add((year + (mon - 1 + i) / 12) + "." + ((mon - 1 + i) % 12 + 1));
			}

			// 第一组数据
			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			for (int i = 0; i < count; i++) {
				float val = estatePriceHistoryList1.get(i).getPrice()
						.floatValue();
				// The second Entry argument is the x index, pairing price i with label
				// xVals.get(i); both lists use the same count, so the indices line up.
				yVals1.add(new Entry(val, i));
			}
			LineDataSet set1 = new LineDataSet(yVals1, estate1.getEstateName());
			set1.setAxisDependency(YAxis.AxisDependency.LEFT);
			set1.setColor(getResources().getColor(R.color.lp_inner_p1));
			set1.setCircleColor(getResources().getColor(R.color.lp_inner_p1));
			set1.setLineWidth(2f);
			set1.setCircleSize(3f);
			set1.setDrawCircleHole(false);

			// 第2组数据
			ArrayList<Entry> yVals2 = new ArrayList<Entry>();

			for (int i = 0; i < count; i++) {
				float val = estatePriceHistoryList2.get(i).getPrice()
						.floatValue();
				yVals2.add(new Entry(val, i));
			}

			LineDataSet set2 = new LineDataSet(yVals2, estate2.getEstateName());
			set2.setAxisDependency(YAxis.AxisDependency.LEFT);
			set2.setColor(getResources().getColor(R.color.lp_inner_p2));
			set2.setCircleColor(getResources().getColor(R.color.lp_inner_p2));
			set2.setLineWidth(2f);
			set2.setCircleSize(3f);
			set2.setDrawCircleHole(false);

			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
			// The second estate's set is added first, so it comes first in the legend and the
			// first estate's line is drawn over it.
			dataSets.add(set2);
			dataSets.add(set1);

			// create a data object with the datasets
			LineData data = new LineData(xVals, dataSets);
			// Prices are not printed at the points; only the lines and circles show.
			data.setDrawValues(false);

			// set data
			mChart.setData(data);
		}
	}
}
