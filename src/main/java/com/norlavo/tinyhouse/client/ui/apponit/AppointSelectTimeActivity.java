/*
 * Date and time picker for the booking screen: it builds DATE_SIZE dates starting from the
 * caller's "currentTime" plus a fixed list of times from a string array, and shows both in one
 * grid with the dates first. Tapping a date only moves the selection. Tapping a time joins it with
 * the selected date and returns the result under "time" with RESULT_OK. currentTime survives
 * recreation through the saved state, and without it the grid never gets an adapter.
 */
package com.norlavo.tinyhouse.client.ui.apponit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.AppointTimeInfo;
import com.norlavo.tinyhouse.client.ui.apponit.adapter.AppointSeletcTimeAdapter;
import com.norlavo.tinyhouse.client.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 预约时间
 */
public class AppointSelectTimeActivity extends TitleBarActivity {

    // 日期 时间选择
    private RecyclerView ast_recycle_grid;

    private AppointSeletcTimeAdapter adapter;

    /**
     * Span widths as getSpanSize uses them: a date cell takes TIME_ROWWIDTH, 4 of the 12 spans, so
     * three per row; a time cell takes DATE_ROWWIDTH, 3 spans, so four per row, and the six dates
     * fill exactly two rows.
     */
    public static int DATE_SIZE = 6;  // 选择时间天数
    public static int DATE_ROWWIDTH = 3; // 一行
    public static int TIME_ROWWIDTH = 4; // 一行

    private String currentTime; // 当前时间


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_select_time);

        currentTime = getIntent().getStringExtra("currentTime");
        // When the activity is recreated, the saved value wins over the intent extra.
        if(savedInstanceState!=null){
            currentTime = savedInstanceState.getString("currentTime");
        }

        initTitle();
        initGrid();

        // With no time from either source, loadData and initView never run and the grid stays
        // empty.
        if (!TextUtils.isEmpty(currentTime)) {
            loadData();
        }
    }

    private void initTitle() {
        setTitle("时间选择");
        titleBar.setBackgroundResource(R.drawable.zf_tab_white);
        setTitleBack();
    }


    private void initGrid() {
        ast_recycle_grid = (RecyclerView) findViewById(R.id.ast_recycle_grid);
        ast_recycle_grid.addItemDecoration(new MarginDecoration(this, R.dimen.padding_0_5));

        // Twelve spans divide evenly by both cell widths, 4 and 3, so every full row is filled.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this, 12);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == AppointSeletcTimeAdapter.TYPE_DATE
                        ? TIME_ROWWIDTH
                        : adapter.getItemViewType(position) == AppointSeletcTimeAdapter.TYPE_TIME ? DATE_ROWWIDTH : DATE_ROWWIDTH;
            }
        });

        ast_recycle_grid.setLayoutManager(gridLayoutManager);

    }

    /**
     * Index 0 is the first date, so the earliest date starts selected; the list must not be empty,
     * which loadData's DATE_SIZE dates ensure.
     */
    private void initView(final List<AppointTimeInfo> appointTimeInfoList, final List<AppointTimeInfo> dates) {

        //  第一条 设为选中
        appointTimeInfoList.get(0).setSelect(true);
        if(adapter == null){
            adapter = new AppointSeletcTimeAdapter(this, appointTimeInfoList, dates, currentTime);
        }
        adapter.setOnItemClick(new AppointSeletcTimeAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter updates the selection for either kind of cell; positions below
                // dates.size() are dates because loadData puts them ahead of the times.
                adapter.setTimeChange(position);
                if (position < dates.size()) {
                    return;
                }


                // 返回 时间年 月 日 小时 分
                String time = DateUtils.dateAddTime(adapter.getSelectDate().getTime(), adapter.getAppointTimePosition(position).getTime());
                // If combining the selected date with the tapped time yields an empty string, the
                // picker stays open.
                if(!TextUtils.isEmpty(time)){
                    Intent intent=new Intent();
                    intent.putExtra("time",time);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        ast_recycle_grid.setAdapter(adapter);
    }

    private void loadData() {
        List<AppointTimeInfo> dates = new ArrayList<AppointTimeInfo>();
        List<AppointTimeInfo> times = new ArrayList<AppointTimeInfo>();
        List<AppointTimeInfo> appointTimeInfoList = new ArrayList<AppointTimeInfo>();
        // 固定
        List<String> temp = Arrays.asList(this.getResources().getStringArray(R.array.appoint_time));

        for (String s : temp) {
            AppointTimeInfo appointTimeInfo = new AppointTimeInfo();
            appointTimeInfo.setTime(s);
            times.add(appointTimeInfo);
        }

        // 从当前时间起的六天
        for (int i = 0; i < DATE_SIZE; i++) {
            // yyyy-MM-dd
            AppointTimeInfo appointTimeInfo = new AppointTimeInfo();
            // Each pass asks DateUtil for currentTime shifted by i and formatted as YMD, producing
            // DATE_SIZE entries for i from 0 to 5.
            appointTimeInfo.setTime(DateUtil.getStringByOffset(currentTime, DateUtil.dateFormatYMD, 5, i));
            dates.add(appointTimeInfo);
        }

        // Dates go first so that positions 0 to 5 are dates and the time slots follow; the span
        // lookup and the click handler both rely on this order.
        appointTimeInfoList.addAll(dates);
        appointTimeInfoList.addAll(times);

        initView(appointTimeInfoList, dates);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty time is saved, matching the check that guards loadData in onCreate.
        if (!TextUtils.isEmpty(currentTime)) {
            outState.putString("currentTime", currentTime);
        }
    }



}
