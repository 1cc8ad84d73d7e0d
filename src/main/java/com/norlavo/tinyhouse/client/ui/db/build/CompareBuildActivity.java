/*
 * Shows two estates side by side, with their ids taken from the launching intent or from saved
 * state. The two estates are fetched one after the other: loadData fetches the first, its callback
 * passes that estate to initData2, and initData2's callback calls updateView with both. updateView
 * fills a three-column table of labelled attributes, then initChart plots both price histories as
 * lines on one left axis. The second estate is also kept in the field estate, which the map link
 * sends on.
 */
package com.norlavo.tinyhouse.client.ui.db.build;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.norlavo.tinyhouse.client.ui.lp.db.KValue;
import com.norlavo.tinyhouse.client.ui.lp.db.LPDBMapActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.platform.constant.estate.LandUseTypeConstants;
import com.norlavo.tinyhouse.platform.constant.house.PropertyYearConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateCouponHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.EstatePriceHistory;

import java.util.ArrayList;
import java.util.List;

public class CompareBuildActivity extends TitleBarActivity {

    /**
     * Set to the second estate once its fetch succeeds; it stays null until then, and the map link
     * ignores clicks while it is null.
     */
    private Estate estate;

    /**
     * Zero means "no id", since it is the default getIntExtra returns when the extra is absent.
     */
    private int estateId1;
    private int estateId2;

    private TableLayout mTableLayout;

    private TextView mToMapTextView;
    private LineChart mChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lp_db);

        estateId1 = getIntent().getIntExtra("estateId1", 0);
        estateId2 = getIntent().getIntExtra("estateId2", 0);
        // Saved state overrides the intent, but the intent value is passed as the fallback because
        // onSaveInstanceState skips ids that are zero.
        if (savedInstanceState != null) {
            estateId1 = savedInstanceState.getInt("estateId1", estateId1);
            estateId2 = savedInstanceState.getInt("estateId2", estateId2);
        }

        initTitle();
        initView();

        // Both ids must be non-zero to load; otherwise the table stays empty and the chart keeps
        // its no-data text.
        if (estateId1 != 0 && estateId2 != 0) {
            loadData(estateId1, estateId2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Zero ids are not written, so a restore falls back to the value from the intent.
        if (estateId1 != 0) {
            savedInstanceState.putInt("estateId1", estateId1);
        }
        if (estateId2 != 0) {
            savedInstanceState.putInt("estateId2", estateId2);
        }
    }

    private void initTitle() {
        setTitleBack();
        setDefaultTitleBarBackground();
        setTitle("楼盘对比");
    }

    private void initView() {

        mTableLayout = (TableLayout) findViewById(R.id.lp_db_table);

        mToMapTextView = (TextView) findViewById(R.id.lp_db_to_map);
        mToMapTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the gap before the second fetch finishes, or after it fails, when there
                // is nothing to pass to the map screen.
                if (estate != null) {
                    Intent intent = new Intent(CompareBuildActivity.this, LPDBMapActivity.class);
                    intent.putExtra("estate", estate);
                    startActivity(intent);
                }
            }
        });

        mChart = (LineChart) findViewById(R.id.chart);

        // no description text
        mChart.setDescription("");
        // This text appears whenever setData returns without giving the chart any data.
        mChart.setNoDataTextDescription("无数据");

        mChart.setHighlightPerTapEnabled(true);

        // disable touch, dragging and scaling
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);

        // scale x- and y-axis together when pinching
        mChart.setPinchZoom(true);

        mChart.setBackgroundColor(Color.WHITE);
    }

    /**
     * First step of the fetch chain. A null result, or a null from HandlerJsonBean, stops the
     * chain here, so neither the table nor the chart is built.
     */
    private void loadData(int estateId1, final int estateId2) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().getLPInfo(estateId1);
            }

            @Override
            protected void onPreExecute() {
                // Each of the two chained tasks opens and closes its own progress dialog, so the
                // dialog shows twice in a row.
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object object) {
                stopProgressDialog();
                if (object != null) {
                    SmallHouseJsonBean jsonResult = (SmallHouseJsonBean) object;
                    jsonResult = HandlerJsonBean(jsonResult);
                    if (jsonResult != null) {
                        // The estate is read from the "estate" key of the response and passed on
                        // to the second fetch, which needs it for the comparison.
                        Estate estate = jsonResult.dataToObject("estate", Estate.class);
                        initData2(estate, estateId2);
                    }
                }
            }
        }.execute();
    }

    /**
     * Second step of the chain; the first estate is final so the anonymous callback can hand it to
     * updateView.
     */
    private void initData2(final Estate estate, Integer estateId2) {
        new EveAsyncTask(null) {
            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().getLPInfo(estateId2);
            }

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object object) {
                stopProgressDialog();
                if (object != null) {
                    SmallHouseJsonBean jsonResult = (SmallHouseJsonBean) object;
                    jsonResult = HandlerJsonBean(jsonResult);
                    if (jsonResult != null) {
                        Estate estate2 = jsonResult.dataToObject("estate", Estate.class);
                        // Stored before updateView so the map link works as soon as the table
                        // appears.
                        CompareBuildActivity.this.estate = estate2;
                        updateView(estate, estate2);
                    }
                }
            }
        }.execute();
    }

    /**
     * Rows are appended in the order updateView builds them. Row 0 is the estate name, which the
     * render loop highlights.
     */
    private ArrayList<KValue> kvalues = new ArrayList<KValue>();

    /**
     * Builds seventeen rows in a fixed order, each holding a label and one display string per
     * estate, then inflates one table row per entry and draws the chart. Both estates must be
     * non-null, because most rows call their getters directly.
     */
    private void updateView(Estate estate1, Estate estate2) {

        {
            KValue kvalue = new KValue();
            kvalue.setKey("楼盘");
            kvalue.setValue1(estate1.getEstateName());
            kvalue.setValue2(estate2.getEstateName());
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("均价");
            kvalue.setValue1(estate1.getEstatePrice() + "元/平方米");
            kvalue.setValue2(estate2.getEstatePrice() + "元/平方米");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("优惠");
            // Only the first coupon entry is shown; a null or empty list shows "无". The cast is
            // needed because the list's element type is not known here.
            if (estate1.getEstateCouponHistoryList() != null && estate1.getEstateCouponHistoryList().size() > 0) {
                kvalue.setValue1(((EstateCouponHistory) estate1.getEstateCouponHistoryList().get(0)).getCouponDesc());
            } else {
                kvalue.setValue1("无");
            }
            if (estate2.getEstateCouponHistoryList() != null && estate2.getEstateCouponHistoryList().size() > 0) {
                kvalue.setValue2(((EstateCouponHistory) estate2.getEstateCouponHistoryList().get(0)).getCouponDesc());
            } else {
                kvalue.setValue2("无");
            }
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("开盘");
            // Both sides always show "无", whatever the estates hold.
            kvalue.setValue1("无");
            kvalue.setValue2("无");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("位置");
            kvalue.setValue1(estate1.getEstateAddress());
            kvalue.setValue2(estate2.getEstateAddress());
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            String year1 = "";
            // Scans every property-year constant and keeps the name of the one whose code equals
            // the estate's value; if several match, the last one wins. A null value or no match
            // leaves the cell as an empty string.
            for (PropertyYearConstants propertyYear : PropertyYearConstants.values()) {
                if (estate1 != null && estate1.getPropertyYear() != null) {
                    // Boxing the code makes equals succeed only when getPropertyYear returns an
                    // Integer with the same value.
                    if (new Integer(propertyYear.code).equals(estate1.getPropertyYear())) {
                        year1 = propertyYear.name;
                    }
                }

            }
            String year2 = "";
            for (PropertyYearConstants propertyYear : PropertyYearConstants.values()) {
                if (estate2 != null && estate2.getPropertyYear() != null) {
                    if (new Integer(propertyYear.code).equals(estate2.getPropertyYear())) {
                        year2 = propertyYear.name;
                    }
                }
            }
            kvalue.setKey("产权年限");
            kvalue.setValue1(year1);
            kvalue.setValue2(year2);
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("总户数");
            kvalue.setValue1(estate1.getTotalHouseHold() + "户");
            kvalue.setValue2(estate2.getTotalHouseHold() + "户");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("车位数");
            kvalue.setValue1(estate1.getTotalCarHold() + "个");
            kvalue.setValue2(estate2.getTotalCarHold() + "个");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("人车分离");
            // Tri-state flag: null shows "-", true shows "是" and false shows "否".
            kvalue.setValue1(estate1.getIsPersonCarSeparation() == null ? "-" : (estate1.getIsPersonCarSeparation() ? "是" : "否"));
            kvalue.setValue2(estate2.getIsPersonCarSeparation() == null ? "-" : (estate2.getIsPersonCarSeparation() ? "是" : "否"));
            kvalues.add(kvalue);
        }

        {
            KValue kvalue = new KValue();
            kvalue.setKey("占地面积");
            kvalue.setValue1(estate1.getFloorSpace() + "平方米");
            kvalue.setValue2(estate2.getFloorSpace() + "平方米");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("建筑面积");
            kvalue.setValue1(estate1.getBuildingSpace() + "平方米");
            kvalue.setValue2(estate2.getBuildingSpace() + "平方米");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("绿化率");
            kvalue.setValue1(estate1.getGreenRate() + "%");
            kvalue.setValue2(estate2.getGreenRate() + "%");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("楼间距");
            // The text is parsed only to test for zero. A null, empty or zero value shows "-". A
            // non-numeric string makes parseFloat throw.
            float bulidingDencity1 = TextUtils.isEmpty(estate1.getBuildingDensity()) ? 0 : Float.parseFloat(estate1.getBuildingDensity());
            // The raw text, not the parsed float, is shown with "m" added. For example, "12.5"
            // shows "12.5m", while "0" or "0.0" both parse to zero and show "-".
            if (bulidingDencity1 == 0) {
                kvalue.setValue1("-");
            } else {
                kvalue.setValue1(estate1.getBuildingDensity() + "m");
            }
            float bulidingDencity2 = TextUtils.isEmpty(estate2.getBuildingDensity()) ? 0 : Float.parseFloat(estate2.getBuildingDensity());
            if (bulidingDencity2 == 0) {
                kvalue.setValue2("-");
            } else {
                kvalue.setValue2(estate2.getBuildingDensity() + "m");
            }
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("容积率");
            // Concatenating with "" turns the plot ratio into display text.
            kvalue.setValue1(estate1.getPlotRatio() + "");
            kvalue.setValue2(estate2.getPlotRatio() + "");
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("土地用途");
            // Turns each estate's land-use code into a readable name through the constants class.
            kvalue.setValue1(LandUseTypeConstants.convertCodeToName(estate1.getLandUseType()));
            kvalue.setValue2(LandUseTypeConstants.convertCodeToName(estate2.getLandUseType()));
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("物业公司");
            // If the company or its name is null, no setter is called for that side, so the cell
            // shows whatever the KValue already holds.
            if (estate1.getPropertyManagementCompany() != null && estate1.getPropertyManagementCompany().getManagementCompanyName() != null) {
                kvalue.setValue1(estate1.getPropertyManagementCompany().getManagementCompanyName());
            }
            if (estate2.getPropertyManagementCompany() != null && estate2.getPropertyManagementCompany().getManagementCompanyName() != null) {
                kvalue.setValue2(estate2.getPropertyManagementCompany().getManagementCompanyName());
            }
            kvalues.add(kvalue);
        }
        {
            KValue kvalue = new KValue();
            kvalue.setKey("物业费");
            kvalue.setValue1(estate1.getPropertyFeed());
            kvalue.setValue2(estate2.getPropertyFeed());
            kvalues.add(kvalue);
        }

        // Each entry inflates lp_db_item with no parent, fills the three text views found inside
        // its TableRow, and adds the whole inflated layout to the table.
        for (KValue kvalue : kvalues) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lp_db_item, null);
            TableRow tableRow = (TableRow) linearLayout.findViewById(R.id.tablerow);
            TextView item_key = (TextView) tableRow.findViewById(R.id.lp_db_item_key);
            TextView item_value1 = (TextView) tableRow.findViewById(R.id.lp_db_item_value1);
            TextView item_value2 = (TextView) tableRow.findViewById(R.id.lp_db_item_value2);

            item_key.setText(kvalue.getKey());
            item_value1.setText(kvalue.getValue1());
            item_value2.setText(kvalue.getValue2());

            // highlight the estate name row
            if (kvalues.indexOf(kvalue) == 0) {
                item_value1.setTextColor(getResources().getColor(R.color._main_color));
                item_value2.setTextColor(getResources().getColor(R.color._main_color));
            }
            mTableLayout.addView(linearLayout);
        }

        // The chart is built only after the table, so it too depends on both fetches succeeding.
        initChart(estate1, estate2);
    }

    private void initChart(Estate estate1, Estate estate2) {

        {
            // A null list leaves the chart with its no-data text.
            List<EstatePriceHistory> priceHistories1 = estate1.getEstatePriceHistoryList();
            List<EstatePriceHistory> priceHistories2 = estate2.getEstatePriceHistoryList();

            setData(estate1, estate2, priceHistories1, priceHistories2);
        }

        // Animates the lines along the x axis over 2500 milliseconds.
        mChart.animateX(2500);

        // Loads the font from the app's assets on every call; the legend and both axes use it.
        Typeface tf = Typeface.createFromAsset(getAssets(), "ttf/OpenSans-Regular.ttf");

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(7f);
        l.setTypeface(tf);
        l.setTextSize(8f);
        l.setTextColor(Color.BLACK);
        l.setPosition(LegendPosition.BELOW_CHART_LEFT);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(tf);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setPosition(XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setTextColor(Color.BLACK);
        // The left axis is fixed to run from 1000 to 50000, whatever the prices are, and
        // setStartAtZero(false) keeps the minimum from being forced down to zero.
        leftAxis.setAxisMaxValue(50000f);
        leftAxis.setAxisMinValue(1000f);
        leftAxis.setSpaceBottom(50f);
        leftAxis.setStartAtZero(false);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        // Only the left axis is shown, and both data sets are bound to it.
        mChart.getAxisRight().setEnabled(false);
    }

    /**
     * Needs both lists to be non-null, of equal length and non-empty; otherwise it returns without
     * setting data. Points are matched by position, so entry i of each list shares the label i.
     */
    private void setData(Estate estate1, Estate estate2, List<EstatePriceHistory> priceHistories1, List<EstatePriceHistory> priceHistories2) {

        if (priceHistories1 == null || priceHistories2 == null || priceHistories1.size() != priceHistories2.size()) {
            return;
        }

        if (priceHistories1.size() <= 0) {

            return;
        }

        int count = priceHistories1.size();

        // Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900. Only
        // the first entry's time is read, so every later label assumes one sample per month.
        int monthIndex = priceHistories1.get(0).getCollectionTime().getMonth() + 1;
        int yearIndex = priceHistories1.get(0).getCollectionTime().getYear() + 1900;
        
        // one label per month, "year.month", starting at the first collection time
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
        	// month counts from January of the first year, so division carries into the next year.
        	// Example: if the first sample is in month 11 of year Y, i = 0 gives month 10 and the
        	// label "Y.11", and i = 2 gives month 12 and the label "(Y+1).1".
        	int month = monthIndex - 1 + i;
        	xVals.add((yearIndex + month / 12) + "." + (month % 12 + 1));
        }
        
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // The x value of each entry is its index i, which lines it up with label i in xVals.
            float val1 = priceHistories1.get(i).getPrice().floatValue();
            yVals1.add(new Entry(val1, i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, estate1.getEstateName());
        set1.setAxisDependency(AxisDependency.LEFT);
        set1.setColor(getResources().getColor(R.color.lp_inner_p1));

        set1.setCircleColor(getResources().getColor(R.color.lp_inner_p1));
        set1.setLineWidth(2f);
        set1.setCircleSize(3f);
        set1.setDrawCircleHole(false);

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            float val1 = priceHistories2.get(i).getPrice().floatValue();
            yVals2.add(new Entry(val1, i));
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, estate2.getEstateName());
        set2.setAxisDependency(AxisDependency.LEFT);
        set2.setColor(getResources().getColor(R.color.lp_inner_p2));
        set2.setCircleColor(getResources().getColor(R.color.lp_inner_p2));
        set2.setLineWidth(2f);
        set2.setCircleSize(3f);
        set2.setDrawCircleHole(false);

        ArrayList<LineDataSet> lineDataSetArrayList = new ArrayList<LineDataSet>();
        // The second estate's data set goes in first, so it comes before the first estate's set in
        // the chart data and in the legend.
        lineDataSetArrayList.add(set2);
        lineDataSetArrayList.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(xVals, lineDataSetArrayList);
        // Hides the number labels that would otherwise appear above each point.
        data.setDrawValues(false);

        // set data
        mChart.setData(data);
    }

}
