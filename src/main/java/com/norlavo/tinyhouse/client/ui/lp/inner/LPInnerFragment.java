/*
 * Shows one estate's detail screen: a header image that opens a full-size viewer, a property list
 * that switches between a short and a full form, a tabbed pager of buildings fetched in the
 * background, and a line chart comparing the estate's price history with nearby new and resale
 * prices. The Estate comes from the arguments bundle filled by newInstance. onCreateView builds
 * the views and the chart only when that estate is present. initView fills the list and starts the
 * building request, whose reply later fills the pager or shows an empty message. initChart calls
 * setData before setting the axis bounds, because setData records the min and max prices those
 * bounds use.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.estate.LandUseTypeConstants;
import com.norlavo.tinyhouse.platform.constant.house.PropertyYearConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Building;
import com.norlavo.tinyhouse.platform.domain.pojo.CityAreaEstatePriceHistory;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstatePriceHistory;
import com.norlavo.tinyhouse.widget.ScrollListView;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LPInnerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in onCreateView. Every later method dereferences it, and none of
     * them is reached when it is null, since listeners, the request and the chart are only set up
     * after the null check.
     */
    private Estate estate;
    // 销售状态
    private int saleState = 1;
    private RelativeLayout lpLDStateLayout;
    private TextView lpLDStateTextView;
    private TextView lpBuildingEmptyView;
    private ScrollListView mListView;

    /**
     * Rows for mAdapter. initBasicInfo clears and refills this list each time the toggle changes.
     */
    private ArrayList<BasicInfo> datas = new ArrayList<BasicInfo>();
    private ToggleButton mPropButton;
    private BasicPropAdapter mAdapter;
    private LineChart mChart;

    // 楼盘头部的图片
    private ImageView mLpHeaderImageView;

    private PagerSlidingTabStrip lpPageSlidingTabStrip;
    private ViewPager mViewPager;
    private LPInnerBuildingFragmentAdapter lpBuildingAdapter;

    /**
     * Kept public and empty so the framework can recreate the fragment. The estate comes from the
     * arguments bundle, not from constructor parameters.
     */
    public LPInnerFragment() {}

    /**
     * Stores the estate under the "estate" key that onCreateView reads back. Create the fragment
     * this way, because onCreateView calls getArguments() without a null check.
     */
    public static LPInnerFragment newInstance(Estate estate) {
        LPInnerFragment fragment = new LPInnerFragment();
        Bundle args = new Bundle();
        args.putSerializable("estate", estate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View v = inflater.inflate(R.layout.lp_inner, null);
        estate = (Estate) getArguments().getSerializable("estate");
        // With no estate, the bare layout is returned with no listeners, list rows, building
        // request or chart data.
        if (estate != null) {
            initView(v);
            initChart(v);
        }
        return v;
    }

    /**
     * Rebuilds the property rows. With flag false there are two rows, product type and building
     * type. With flag true, twelve more are appended, for fourteen in all. The method ends with
     * notifyDataSetChanged on mAdapter, so initView must create the adapter before the first call.
     */
    private void initBasicInfo(boolean flag) {
        datas.clear();
        BasicInfo info = new BasicInfo();
        info.key = "产品类型";
        info.value = LandUseTypeConstants.convertCodeToName(estate.getLandUseType());
        datas.add(info);

        BasicInfo info1 = new BasicInfo();
        info1.key = "建筑类型";
        info1.value = estate.getBuildingType();
        datas.add(info1);
        if (flag) {
            BasicInfo info2 = new BasicInfo();
            info2.key = "车位数";
            info2.value = estate.getTotalCarHold() + "";
            datas.add(info2);

            BasicInfo info3 = new BasicInfo();
            info3.key = "总户数";
            info3.value = estate.getTotalHouseHold() + "户";
            datas.add(info3);

            BasicInfo separationInfo = new BasicInfo();
            separationInfo.key = "人车分离";
            // A null flag shows "-" instead of yes or no, so the Boolean is never unboxed while
            // null, which would throw.
            if(estate.getIsPersonCarSeparation()!=null){
                separationInfo.value = estate.getIsPersonCarSeparation() ? "是" : "否";
            }else{
                separationInfo.value="-";
            }
            datas.add(separationInfo);
            BasicInfo info4 = new BasicInfo();
            info4.key = "占地面积";
            // The unit is "m" followed by U+00B2, the superscript two, so the value reads as
            // square metres.
            info4.value = estate.getFloorSpace() + "m" + String.valueOf('\u00B2');
            datas.add(info4);
            BasicInfo info5 = new BasicInfo();
            info5.key = "绿化率";
            info5.value = estate.getGreenRate() + "%";
            datas.add(info5);
            BasicInfo info6 = new BasicInfo();
            info6.key = "建筑面积";
            info6.value = estate.getBuildingSpace() + "m" + String.valueOf('\u00B2');
            datas.add(info6);
            BasicInfo info7 = new BasicInfo();
            info7.key = "容积率";
            info7.value = estate.getPlotRatio() + "";
            // Only this row carries a url, and it points at an HTML page bundled in the app's
            // assets.
            info7.url = "file:///android_asset/html/rjl.html";
            datas.add(info7);
            BasicInfo info8 = new BasicInfo();
            info8.key = "楼间距";
            info8.value = estate.getBuildingDensity() + "m";
            datas.add(info8);

            // 产权年限
            BasicInfo info9 = new BasicInfo();
            info9.key = "产权年限";
            String name = "";
            // Scans every constant and keeps the name of the last one whose code matches. With no
            // match or no year, the row shows an empty string.
            if (estate != null && estate.getPropertyYear() != null) {
                for (PropertyYearConstants c : PropertyYearConstants.values()) {
                    if (c.code == estate.getPropertyYear().intValue())
                        name = c.name;
                }
            }
            info9.value = name;
            datas.add(info9);

            // 土地用途
            BasicInfo info10 = new BasicInfo();
            info10.key = "土地用途";
            info10.value = LandUseTypeConstants.convertCodeToName(estate.getLandUseType());
            datas.add(info10);

            // 物业公司
            BasicInfo info11 = new BasicInfo();
            info11.key = "物业公司";
            // Both the company and its name are checked. When either is missing, value is never
            // assigned instead of getting a placeholder.
            if (estate.getPropertyManagementCompany() != null
                    && estate.getPropertyManagementCompany().getManagementCompanyName() != null) {
                info11.value = estate.getPropertyManagementCompany().getManagementCompanyName();
            }
            datas.add(info11);

            // 物业费
            BasicInfo info12 = new BasicInfo();
            info12.key = "物业费";
            info12.value = estate.getPropertyFeed();
            datas.add(info12);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the property list, the toggle and the header image, then starts the building request.
     * The pager views looked up here must exist before the reply arrives, because the callback
     * shows or hides them.
     */
    private void initView(View v) {
        mListView = (ScrollListView) v.findViewById(R.id.lp_inner_prop_listview);
        mAdapter = new BasicPropAdapter(getActivity(), datas);
        mListView.setAdapter(mAdapter);
        mPropButton = (ToggleButton) v.findViewById(R.id.lp_inner_prop_switch);
        mPropButton.setOnClickListener(this);
        // Starts with the short two-row form.
        initBasicInfo(false);

        // 图片头部
        mLpHeaderImageView = (ImageView) v.findViewById(R.id.lp_innder_header_img);
        // The header shows a thumbnail URL derived from the distribution image. A tap opens the
        // full image through onClick.
        ImageLoaderImpl.getInstance().displayImage(PictureUtil.getESTATE_DISTRIBUTION_THUMBNAIL(
                estate.getEstateDistributionImg(), getActivity()), mLpHeaderImageView,
                Bitmap.Config.ARGB_8888);
        mLpHeaderImageView.setOnClickListener(this);

        // 座栋信息
        lpPageSlidingTabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.lp_inner_pagersliding);
        mViewPager = (ViewPager) v.findViewById(R.id.lp_inner_viewpager);
        lpBuildingEmptyView = (TextView) v.findViewById(R.id.lp_inner_building_empty);

        // Runs once per view creation. The reply fills the building pager.
        loadData(saleState);
    }

    /**
     * A null list and an empty list both hide the tabs and pager and show the empty-message view.
     * Otherwise the visibility is reversed.
     */
    private void initPropViewPager(List<Building> buildings) {
        if (buildings == null || (buildings != null && buildings.size() <= 0)) {
            lpPageSlidingTabStrip.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            lpBuildingEmptyView.setVisibility(View.VISIBLE);
        } else {
            lpPageSlidingTabStrip.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            lpBuildingEmptyView.setVisibility(View.GONE);

            // A new adapter is built for each reply. It uses the child fragment manager, so the
            // building pages are nested under this fragment.
            lpBuildingAdapter = new LPInnerBuildingFragmentAdapter(getChildFragmentManager());
            mViewPager.setAdapter(lpBuildingAdapter);

            // 更新座栋的数据
            lpBuildingAdapter.setData(buildings);
            lpPageSlidingTabStrip.setViewPager(mViewPager);
        }
    }

    /**
     * Fetches the estate's buildings through LPSvc in doInBackground and handles the reply on the
     * main thread in onPostExecute.
     */
    private void loadData(final int saleState) {
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
                LPInnerFragment.this.startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object arg0) {
                // The dialog is stopped before the attachment check, so it is dismissed even if
                // the fragment has left its activity in the meantime.
                LPInnerFragment.this.stopProgressDialog();
                // A detached fragment has no activity or child fragment manager to update, so the
                // reply is dropped.
                if (!LPInnerFragment.this.isAdded()) {
                    return;
                }
                if (null != arg0) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
                    if (null != json) {
                        // "00000" marks success: the "buildingList" entry of the reply is parsed
                        // into Building objects. Any other code shows the reply's info text as a
                        // toast. A null reply does nothing.
                        if (json.getCode().equals("00000")) {
                            List<Building> tmp = json
                                    .dataToObjectList("buildingList", Building.class);
                            initPropViewPager(tmp);
                        } else {
                            EToast.show(LPInnerFragment.this.getActivity(), json.getInfo());
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                // Runs off the main thread. An HttpException thrown here propagates to
                // EveAsyncTask.
                return new LPSvc().getBuildings(estate.getEstateId());
            }
        }.execute();
    }

    // 座栋信息的viewpager，数据的适配器
    public class LPInnerBuildingFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Holds the list passed to setData as it is. getItem and getPageTitle index into it, so
         * page order follows list order.
         */
        private List<Building> buildings;

        public LPInnerBuildingFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<Building> buildings) {
            this.buildings = buildings;
            this.notifyDataSetChanged();
        }

        /**
         * Empties the held list in place, which is the same list setData received, then asks the
         * pager to refresh.
         */
        public void clear() {
            if (buildings != null) {
                buildings.clear();
            }
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a new LPInnerBuildingFragment for one building, also given the outer
            // fragment's estate.
            return LPInnerBuildingFragment.newInstance(buildings.get(i), estate);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return buildings.get(position).getBuildingName();
        }

        @Override
        public int getCount() {
            // Zero until setData runs, so the pager creates no pages and never indexes a null
            // list.
            return buildings == null ? 0 : buildings.size();
        }
    }

    /**
     * Both views register this fragment as their listener in initView. Any other id falls to the
     * default branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lp_inner_prop_switch:
                // A toggle button flips its checked state before onClick runs. Checking it
                // therefore shows all fourteen rows, and unchecking returns to two.
                initBasicInfo(mPropButton.isChecked());
                break;
            case R.id.lp_innder_header_img:
                // 进入大图页
                Intent intent = new Intent(getActivity(), BigImageActivity.class);
                // The viewer gets a one-item list. Its single PIC is built with the distribution
                // image as both constructor arguments, and the estate name is passed as the title.
                ArrayList<PIC> urlLis = new ArrayList<PIC>();
                urlLis.add(new PIC(estate.getEstateDistributionImg(),
                        estate.getEstateDistributionImg()));
                intent.putExtra("title", estate.getEstateName());
                intent.putExtra("urllist", urlLis);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Lowest and highest price across all three chart series. setData writes them and initChart
     * reads them right after for the left-axis bounds. Both stay 0 when setData skips.
     */
    private float min = 0f;
    private float max = 0f;

    /**
     * Configures the chart, fills it through setData, then styles the legend and axes. The right
     * axis is disabled, and every series is tied to the left one.
     */
    private void initChart(View v) {
        mChart = (LineChart) v.findViewById(R.id.chart);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        mChart.setHighlightPerTapEnabled(true);
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(0xffffffff);
        // Must come before the left-axis code below, which reads min and max.
        setData(estate.getEstatePriceHistoryList(), estate.getNewCityAreaEstatePriceHistoryList(),
                estate.getOldCityAreaEstatePriceHistoryList());
        mChart.animateX(2500);
        // Loads a font file from the app's assets, shared by the legend and axis labels.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "ttf/OpenSans-Regular.ttf");
        // get the legend
        Legend l = mChart.getLegend();
        l.setForm(LegendForm.CIRCLE);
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
        // Bounds are rounded outward to whole thousands. For example, max 12345 gives (12 + 1) *
        // 1000 = 13000, and a max of exactly 12000 also gives 13000. With no data, max is 0 and
        // the top is fixed at 10000.
        if (max == 0) {
            leftAxis.setAxisMaxValue(10000f);
        } else {
            leftAxis.setAxisMaxValue(((int) max / 1000 + 1) * 1000);
        }
        // For example, min 8765 gives (8 - 1) * 1000 = 7000, and any min between 0 and 1000 gives
        // -1000. With no data, min is 0 and the bottom is fixed at 1000.
        if (min == 0) {
            leftAxis.setAxisMinValue(1000f);
        } else {
            leftAxis.setAxisMinValue(((int) min / 1000 - 1) * 1000);
        }
        leftAxis.setSpaceBottom(50f);
        leftAxis.setStartAtZero(false);
        leftAxis.setYOffset(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Draws only when the three lists have the same non-zero length, because all series share one
     * x index per month. Otherwise the chart gets no data, and min and max keep their current
     * values.
     */
    private void setData(List<EstatePriceHistory> list1, List<CityAreaEstatePriceHistory> list2,
            List<CityAreaEstatePriceHistory> list3) {
        if (list1.size() == list2.size() && list1.size() == list3.size() && list1.size() > 0) {
            int count = list1.size();
            // The +1 and +1900 turn a zero-based month and a year counted from 1900 into calendar
            // values.
            int startMon = list1.get(0).getCollectionTime().getMonth() + 1;
            @SuppressWarnings("deprecation")
            int startYear = list1.get(0).getCollectionTime().getYear() + 1900;
            ArrayList<String> xVals = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                // 跨年时月份回到1月，年份加1
                int monthIndex = startMon - 1 + i;
                xVals.add((startYear + monthIndex / 12) + "." + (monthIndex % 12 + 1));
            }
            // Adds one unlabeled x slot after the last month, so there are count + 1 x values for
            // count points.
            xVals.add("");
            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            for (int i = 0; i < count; i++) {
                float val = list1.get(i).getPrice().floatValue();
                yVals1.add(new Entry(val, i));
                // The first estate price seeds min and max. The two area series below can only
                // widen that range.
                if (i == 0) {
                    min = val;
                    max = val;
                } else {
                    if (val < min) {
                        min = val;
                    }
                    if (val > max) {
                        max = val;
                    }
                }
            }

            // Series labels double as legend text: the estate's name here, and fixed captions for
            // nearby new and resale prices below.
            LineDataSet set1 = new LineDataSet(yVals1, estate.getEstateName());
            set1.setAxisDependency(AxisDependency.LEFT);
            set1.setColor(getActivity().getResources().getColor(R.color.lp_inner_p1));
            set1.setCircleColor(getActivity().getResources().getColor(R.color.lp_inner_p1));
            set1.setLineWidth(2f);
            set1.setCircleSize(3f);
            set1.setDrawCircleHole(false);

            ArrayList<Entry> yVals2 = new ArrayList<Entry>();
            for (int i = 0; i < count; i++) {
                float val = list2.get(i).getPrice().floatValue();
                yVals2.add(new Entry(val, i));
                if (val < min) {
                    min = val;
                }
                if (val > max) {
                    max = val;
                }
            }
            LineDataSet set2 = new LineDataSet(yVals2, "周边新房价");
            set2.setAxisDependency(AxisDependency.LEFT);
            set2.setColor(getActivity().getResources().getColor(R.color.lp_inner_p2));
            set2.setCircleColor(getActivity().getResources().getColor(R.color.lp_inner_p2));
            set2.setLineWidth(2f);
            set2.setCircleSize(3f);
            set2.setDrawCircleHole(false);

            ArrayList<Entry> yVals3 = new ArrayList<Entry>();
            for (int i = 0; i < count; i++) {
                float val = list3.get(i).getPrice().floatValue();
                yVals3.add(new Entry(val, i));
                if (val < min) {
                    min = val;
                }
                if (val > max) {
                    max = val;
                }
            }
            LineDataSet set3 = new LineDataSet(yVals3, "周边二手房价");
            set3.setAxisDependency(AxisDependency.LEFT);
            set3.setColor(getActivity().getResources().getColor(R.color.lp_inner_p3));
            set3.setCircleColor(getActivity().getResources().getColor(R.color.lp_inner_p3));
            set3.setLineWidth(2f);
            set3.setCircleSize(3f);
            set3.setDrawCircleHole(false);

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            // Added in reverse, so the estate's own series comes after the two area series in the
            // chart data.
            dataSets.add(set3); // add the datasets
            dataSets.add(set2);
            dataSets.add(set1);

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);
            data.setDrawValues(false);
            // set data
            mChart.setData(data);
        }
    }

    /**
     * A state label paired with a selection flag. The one-argument constructor starts it
     * unselected.
     */
    class LPInnerState {
        private String state;
        private boolean isSelect;

        public LPInnerState(String state) {
            this.state = state;
            isSelect = false;
        }

        public LPInnerState(String state, boolean isSelect) {
            this.state = state;
            this.isSelect = isSelect;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Renders each LPInnerState as a text row whose check image is visible only when the state is
     * selected. Row views are reused, with their ViewHolder kept in the view's tag.
     */
    class StateAdatper extends BaseListAdapter<LPInnerState> {

        public StateAdatper(Context context, List<LPInnerState> stateDatas) {
            super(context, stateDatas);
        }

        class ViewHolder {
            public TextView hdri_roomName;
            public ImageView hdri_right;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.housetype_detail_room_items, null);
                viewHolder = new ViewHolder();
                viewHolder.hdri_roomName = (TextView) convertView.findViewById(R.id.hdri_roomName);
                viewHolder.hdri_right = (ImageView) convertView.findViewById(R.id.hdri_right);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LPInnerState info = (LPInnerState) getItem(position);
            viewHolder.hdri_roomName.setText(info.getState());
            if (info.isSelect()) {
                viewHolder.hdri_right.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the text lines up the
                // same in selected and unselected rows.
                viewHolder.hdri_right.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }
}
