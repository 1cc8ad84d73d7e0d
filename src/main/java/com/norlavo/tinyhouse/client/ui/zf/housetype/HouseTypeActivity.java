/*
 * Shows house-type pages for one estate in a ViewPager with a sliding tab strip, one fragment for
 * each tab title from a string-array resource. onCreate reads the estate, the search filter and
 * the starting tab from the Intent. It then builds the pager at once, or, with no network, shows a
 * retry panel that builds it once a connection exists. initData settles the filter before the
 * adapter is made: a missing filter is restored from shared preferences, and a passed one has its
 * rooms and maximum price derived.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.util.NetWork;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.platform.constant.estate.FamilyStructureTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

/**
 * 选择户型的类
 */
public class HouseTypeActivity extends TitleBarActivity implements View.OnClickListener {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private Estate estate;
    /**
     * The initial 1 is always replaced in onCreate by the "item" extra, which defaults to 0.
     */
    private int currentItem = 1;
    private ZfSelectInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBack();
        setContentView(R.layout.housetype);
        estate = (Estate) getIntent().getSerializableExtra("estate");
        info = (ZfSelectInfo) getIntent().getSerializableExtra("info");
        currentItem = getIntent().getIntExtra("item", 0);
        // A saved state overrides the Intent for the estate only; info and currentItem are read
        // from the Intent again after recreation.
        if (savedInstanceState != null){
            estate = (Estate) savedInstanceState.getSerializable("estate");
        }
        if (estate != null){
            setTitle(estate.getEstateName());
        }
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.ht_pagersliding);
        // titles must be loaded before initData runs, because the adapter takes its page count and
        // tab labels from this list.
        titles = Arrays.asList(getResources().getStringArray(R.array.house_type_title_tab));
        viewPager = (ViewPager) findViewById(R.id.h_viewpager);
        /****
         * 判断有无联网
         */
        no_net_lay = (LinearLayout) findViewById(R.id.housetype_no_net_lay);
        // Without a connection the pager is hidden and initData is deferred, so no adapter exists
        // until the retry succeeds.
        if (!NetWork.isNetworkConnected(this)) {// 没有网络
            viewPager.setVisibility(View.GONE);
            no_net_lay.setVisibility(View.VISIBLE);
            TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
            chongshi_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap rebuilds the pager only if a connection now exists; otherwise nothing
                    // happens and the panel stays visible.
                    if (NetWork.isNetworkConnected(HouseTypeActivity.this)) {
                        no_net_lay.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        initData();
                    }
                }
            });
        } else {
            initData();
        }

    }

    private LinearLayout no_net_lay;
    private HouseTypeAdapter adapter;

    private void initData() {
        if (info == null) {
            /**查询条件保存在本地*/
            String str = (String) ESharedPerferenceHelper.Get("selectInfo", String.class);
            info = JSON.parseObject(str, ZfSelectInfo.class);
            if (info == null) {
                info = new ZfSelectInfo();
            }
            info.setMinEstatePrice(null);
            info.setMaxEstatePrice(null);
        } else {
            // For example, expectHousePrice 300.0 with maxEstatePrice 500.0 leaves maxEstatePrice
            // at 300.0, while a null expectHousePrice clears the maximum.
            if (info.getFamilyStructure() != null) {
                info.setRooms(FamilyStructureTypeConstants.getRoomsByName(info.getFamilyStructure()));
            }
            info.setMaxEstatePrice(info.getExpectHousePrice());
        }
        // The adapter is built only once, so a later initData call reuses it along with the info
        // it first received.
        if (adapter == null) {
            adapter = new HouseTypeAdapter(getSupportFragmentManager(), titles, info);
        }
        viewPager.setAdapter(adapter);
        // setCurrentItem comes after setAdapter because a ViewPager with no adapter ignores it.
        // The tab strip is then bound and refreshed to draw the titles.
        viewPager.setCurrentItem(currentItem);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.notifyDataSetChanged();
    }

    private List<String> titles;
    private ViewPager viewPager;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the estate field changes. getItem reads it when it creates a page, so only pages
        // created afterwards see the new estate, and the title is not updated.
        estate = (Estate) intent.getSerializableExtra("estate");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public class HouseTypeAdapter extends FragmentStatePagerAdapter {

        private List<String> list;
        private ZfSelectInfo info;

        public HouseTypeAdapter(FragmentManager fm, List<String> list, ZfSelectInfo info) {
            super(fm);
            this.list = list;
            this.info = info;
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int i) {
            // Each page receives its position, the activity's current estate and the filter this
            // adapter was built with.
            return HouseTypeChildFragment.newInstance(i, estate, info);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return list == null ? 0 : list.size();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the estate is saved here; the filter and the starting tab come back from the Intent
        // on recreation.
        if (estate != null)
            outState.putSerializable("estate", estate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
