/*
 * Shows a ranking list whose entries are ten fixed names written into the code rather than loaded
 * from a service, using RankOtherAdapter under a title taken from the "title" extra.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.rank.adapter.RankOtherAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单详情：其他
 */
public class RkOtherActivity  extends RkBaseActivity {

    private ListView mListView ;
    /**
     * Order in this list is the displayed rank: the first three rows get images bd_lhl1 to
     * bd_lhl3, and later rows get a number.
     */
    private List<String> datas = new ArrayList<String>() ;
    private RankOtherAdapter adapter ;
    private String title ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_list);

        Intent intent = getIntent() ;
        title = intent.getStringExtra("title") ;

        initTitle() ;
        initView() ;
    }

    private void initTitle(){
        setTitleBack();
        setTitle(title);
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.rank_listview);

        if (adapter == null) {
            // The adapter keeps this same datas list, so the names added below appear without a
            // notify call because they are added before setAdapter.
            adapter = new RankOtherAdapter(this, datas);
        }
        datas.add("港中旅·海泉湾") ;
        datas.add("首尔·甜城") ;
        datas.add("上上城") ;
        datas.add("廊坊孔雀城") ;
        datas.add("K2·狮子城") ;
        datas.add("四季花语") ;
        datas.add("夏威夷蓝湾") ;
        datas.add("嘉都TIME") ;
        datas.add("天洋城") ;
        datas.add("中骏·蓝湾香郡") ;
        mListView.setAdapter(adapter);


    }
}
