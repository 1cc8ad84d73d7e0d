/*
 * Fetches an estate's monthly average prices, plus the new-house and second-hand averages of its
 * city area, and plots each non-empty series as a line on one LineChart. onCreate reads the Estate
 * from the intent and starts a background request. On a success code the three lists are stored in
 * fields and initChart runs. initChart calls setData first, which builds the month labels and
 * widens the shared minPrice/maxPrice fields, and only then sets the bounds of the axis every line
 * is drawn against, so that order must be kept.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HistoricalPrice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EstatePriceHistoryActivity extends TitleBarActivity {
	private Estate estate;// 楼盘信息
	private List<HistoricalPrice> estatePriceList;// 楼盘历史均价
	private List<HistoricalPrice> newHousePriceList;// 城区新房历史均价
	private List<HistoricalPrice> secondHandHousePriceList;// 该楼盘所在城区内所有二手房均价
	private LineChart mChart;// 折线图
	private float minPrice = 0;// 最低价格
	private float maxPrice = 0;// 最高价格

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar.showBackView();
		// Must be set before initEstatePriceHistory runs: the background task reads the estate and
		// city area ids from it, and setData uses its names as line labels.
		this.estate = (Estate) getIntent().getSerializableExtra("estate");
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		this.setTitle("价格");
		// The layout is inflated before the request starts, so the chart view already exists when
		// initChart looks it up from onPostExecute.
		this.setContentView(R.layout.estate_price_chart);
		initEstatePriceHistory();
	}

	// 初始化图表
	private void initChart() {

		mChart = (LineChart) findViewById(R.id.estate_price_chart);
		mChart.setDescription("元/㎡");
		// 描述文字的位置
		Display display = getWindowManager().getDefaultDisplay();
		// Places the unit text in pixels: 15 in from the right edge of the screen width and 25
		// down from the top.
		mChart.setDescriptionPosition(display.getWidth() - 15, 25);
		mChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable value highlighting
		mChart.setHighlightPerTapEnabled(true);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		mChart.setDrawGridBackground(false);
		mChart.setHighlightPerDragEnabled(false);
		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(true);
		// set an alternative background color
		mChart.setBackgroundColor(Color.WHITE);

		// ################数据初始化###############
		setData(estatePriceList, newHousePriceList, secondHandHousePriceList);

		mChart.animateX(2500);
		mChart.animateY(2500);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"ttf/OpenSans-Regular.ttf");
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();
		l.setForm(LegendForm.CIRCLE);
		l.setFormSize(7f);
		l.setTypeface(tf);
		l.setTextSize(8f);
		l.setTextColor(Color.BLACK);
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);

		// modify the xaxis
		XAxis xAxis = mChart.getXAxis();
		xAxis.setTypeface(tf);
		xAxis.setTextSize(10f);
		xAxis.setTextColor(Color.BLACK);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels(5);
		xAxis.setLabelsToSkip(0);
		xAxis.setPosition(XAxisPosition.BOTTOM);
		// The variable names are swapped against the getters: rightAxis holds the chart's left
		// axis, which is disabled at the end, and leftAxis holds the right axis that every data
		// set is bound to.
		YAxis rightAxis = mChart.getAxisLeft();
		YAxis leftAxis = mChart.getAxisRight();
		leftAxis.setDrawAxisLine(true);
		leftAxis.setDrawGridLines(false);
		leftAxis.setStartAtZero(false);

		rightAxis.setTypeface(tf);
		rightAxis.setTextColor(Color.BLACK);
		// Bounds are rounded outward to whole thousands with integer division. Example: maxPrice
		// 12345 gives (12 + 1) * 1000 = 13000, and minPrice 8765 gives (8 - 1) * 1000 = 7000. A
		// zero means setData recorded no price, so fixed bounds of 10000 and 1000 apply. A
		// minPrice below 1000 yields a negative lower bound.
		if (maxPrice == 0) {
			leftAxis.setAxisMaxValue(10000f);
		} else {
			leftAxis.setAxisMaxValue((((int) maxPrice / 1000) + 1) * 1000);
		}
		if (minPrice == 0) {
			leftAxis.setAxisMinValue(1000f);
		} else {
			leftAxis.setAxisMinValue((((int) minPrice / 1000) - 1) * 1000);
		}
		rightAxis.setSpaceBottom(50f);
		rightAxis.setStartAtZero(false);
		rightAxis.setYOffset(0f);
		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);

		// The settings applied through rightAxis above therefore only affect an axis that is not
		// shown.
		mChart.getAxisLeft().setEnabled(false);
	}

	/**
	 * Parameters are the estate, area new-house and area second-hand series, in that order. X
	 * labels come from the longest list: a later list replaces them only when it is strictly
	 * longer than the current count, and each rebuild appends one empty label. minPrice and
	 * maxPrice only take prices from lists that build the labels. Example: sizes 5, 12, 12 take
	 * labels from the second list (12 months plus a blank), and the third list's prices do not
	 * widen the bounds.
	 */
	private void setData(List<HistoricalPrice> l1, List<HistoricalPrice> l2,
			List<HistoricalPrice> l3) {
		// With all three lists null the chart gets no data. Empty non-null lists still produce an
		// empty LineData.
		if ((l1 != null) || (l2 != null) || (l3 != null)) {
			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			ArrayList<Entry> yVals2 = new ArrayList<Entry>();
			ArrayList<Entry> yVals3 = new ArrayList<Entry>();
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

			int count = 0;
			if (l1 != null && l1.size() != 0) {
				count = l1.size();
				SimpleDateFormat format = new SimpleDateFormat("yy.MM");
				for (int i = 0; i < count; i++) {
					xVals.add(format.format(new Date(l1.get(i).getTime())));
					if (l1.get(i).getPrice() > maxPrice) {
						maxPrice = (float) l1.get(i).getPrice();
					}
					// A minPrice of 0 counts as unset, so the first price seen replaces it. The
					// two fields are never reset between calls.
					if (minPrice == 0 || l1.get(i).getPrice() < minPrice) {
						minPrice = (float) l1.get(i).getPrice();
					}
				}
				xVals.add("");
			}
			if (l2 != null && l2.size() != 0) {
				if (count < l2.size()) {
					if (count > 0) {
						// When count is 0 the label list is still empty, so the clear only drops
						// labels built from an earlier, shorter list.
						xVals.clear();
					}
					count = l2.size();
					SimpleDateFormat format = new SimpleDateFormat("yy.MM");
					for (int i = 0; i < count; i++) {
						xVals.add(format.format(new Date(l2.get(i).getTime())));
						if (l2.get(i).getPrice() > maxPrice) {
							maxPrice = (float) l2.get(i).getPrice();
						}
						if (minPrice == 0 || l2.get(i).getPrice() < minPrice) {
							minPrice = (float) l2.get(i).getPrice();
						}
					}
					xVals.add("");
				}

			}
			if (l3 != null) {
				if (count < l3.size()) {
					if (count > 0) {
						xVals.clear();
					}
					count = l3.size();
					SimpleDateFormat format = new SimpleDateFormat("yy.MM");
					for (int i = 0; i < count; i++) {
						xVals.add(format.format(new Date(l3.get(i).getTime())));
						if (l3.get(i).getPrice() > maxPrice) {
							maxPrice = (float) l3.get(i).getPrice();
						}
						if (minPrice == 0 || l3.get(i).getPrice() < minPrice) {
							minPrice = (float) l3.get(i).getPrice();
						}
					}
					xVals.add("");
				}
			}

			if (l1 != null && l1.size() != 0) {
				LineDataSet set1 = null;
				set1 = new LineDataSet(yVals1, estate.getEstateName());
				// Estate points are placed at the label of their own month. The area lines are
				// indexed from 0, so a shorter area line starts at the first label.
				SimpleDateFormat monthFormat = new SimpleDateFormat("yy.MM");
				for (int i = 0; i < l1.size(); i++) {

					float val = (float) l1.get(i).getPrice();
					// indexOf returns the first matching label, so entries sharing a month land on
					// the same index. A month missing from the labels gives -1 and that point is
					// dropped.
					int x = xVals.indexOf(monthFormat.format(new Date(l1.get(i).getTime())));
					if (x >= 0) {
						yVals1.add(new Entry(val, x));
					}
				}

				// All three series use this right axis, whose bounds initChart derives from
				// minPrice and maxPrice.
				set1.setAxisDependency(AxisDependency.RIGHT);
				set1.setColor(getResources().getColor(
						R.color.lp_inner_p1));
				set1.setCircleColor(getResources().getColor(
						R.color.lp_inner_p1));
				set1.setLineWidth(2f);
				set1.setCircleSize(3f);
				dataSets.add(set1);
				set1.setDrawCircleHole(false);
			}

			if (l2 != null && l2.size() != 0) {

				for (int i = 0; i < l2.size(); i++) {

					float val = (float) l2.get(i).getPrice();

					yVals2.add(new Entry(val, i));
				}

				LineDataSet set2 = new LineDataSet(yVals2, estate
						.getCityAreaName()
						+ "新房价");
				set2.setAxisDependency(AxisDependency.RIGHT);
				set2.setColor(getResources().getColor(
						R.color.lp_inner_p2));
				set2.setCircleColor(getResources().getColor(
						R.color.lp_inner_p2));
				set2.setLineWidth(2f);
				set2.setCircleSize(3f);
				set2.setDrawCircleHole(false);
				dataSets.add(set2);
			}

			if (l3 != null && l3.size() != 0) {

				for (int i = 0; i < l3.size(); i++) {

					float val = (float) l3.get(i).getPrice();
					yVals3.add(new Entry(val, i));
				}

				LineDataSet set3 = new LineDataSet(yVals3, estate
						.getCityAreaName() + "二手房价");
				set3.setAxisDependency(AxisDependency.RIGHT);
				set3.setColor(getResources().getColor(
						R.color.lp_inner_p3));
				set3.setCircleColor(getResources().getColor(
						R.color.lp_inner_p3));
				set3.setLineWidth(2f);
				set3.setCircleSize(3f);
				set3.setDrawCircleHole(false);
				dataSets.add(set3);
			}

			// The trailing empty label leaves one blank slot to the right of the last month.
			LineData data = new LineData(xVals, dataSets);
			data.setDrawValues(false);
			mChart.setData(data);
		}
	}

	/**
	 * 楼盘历史均价
	 */
	private void initEstatePriceHistory() {
		// onPreExecute shows the progress dialog, doInBackground runs the request off the main
		// thread, and onPostExecute closes the dialog before handling the result.
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// A null result only closes the dialog: no chart is built and no message is shown.
				if (result != null) {
					SmallHouseJsonBean sjb = (SmallHouseJsonBean) result;
					if (sjb != null) {
						// "00000" is the success code. Any other code shows the server's info text
						// as a toast, and no chart is built.
						if (sjb.getCode().equals("00000")) {
							estatePriceList = sjb.dataToObjectList(
									"estatePrice", HistoricalPrice.class);
							newHousePriceList = sjb.dataToObjectList(
									"newHousePrice", HistoricalPrice.class);
							secondHandHousePriceList = sjb.dataToObjectList(
									"secondHandHousePrice",
									HistoricalPrice.class);
							initChart();
						} else {
							EToast.show(EstatePriceHistoryActivity.this,
									sjb.getInfo());
						}
					}

				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// Sends the estate id and its city area id. The response carries the three keys
				// read in onPostExecute.
				return new LPSvc().historyEstatePrice(estate.getEstateId(),
						estate.getCityAreaId());
			}

		}.execute();
	}
}
