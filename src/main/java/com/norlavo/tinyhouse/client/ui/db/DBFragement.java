/*
 * Hosts the comparison screen: a title bar, a tab strip and a pager whose two pages compare
 * buildings and house types. The start page is read from the host SmallHouseActivity, and
 * TabChangeEvents posted on the EventBus switch pages while the fragment is registered, from
 * onCreate until onDestroy. After each page change the tab strip is refreshed from the adapter.
 */
package com.norlavo.tinyhouse.client.ui.db;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.mobile.eve.util.EveLog;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.eventbus.TabChangeEvent;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.CompareBuildFragment;
import com.norlavo.tinyhouse.client.ui.db.house.CompareHouseFragment;
import com.norlavo.tinyhouse.client.widget.InterceptHoritalViewPager;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 对比界面，包含楼盘对比与户型对比两个标签页
 */
public class DBFragement extends BaseFragment implements TabChangeEvent.EventBusImpl {

    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private DBAdapter adapter;

    private InterceptHoritalViewPager viewPager;

    public DBFragement() {
    }

    /**
     * Tab titles come from list and getCount follows its size; position 0 builds a
     * CompareBuildFragment, 1 a CompareHouseFragment, and any other position also a
     * CompareBuildFragment.
     */
    public static class DBAdapter extends FragmentStatePagerAdapter {

        private List<String> list;

        public DBAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        public void clear() {
            if (list != null) {
                list.clear();
            }
            this.notifyDataSetChanged();
        }

        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = CompareBuildFragment.newInstance(position);
                    break;
                case 1:
                    fragment = CompareHouseFragment.newInstance(position);
                    break;
                default:
                    fragment = CompareBuildFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the time during which this
        // fragment receives TabChangeEvents.
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_db, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.db_title);
        titleBar.setTitle(getResources().getString(R.string.title_db), getResources().getColor(R.color.frame_title_text_color), 14, 2);

        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.ht_pagersliding);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.db_title_tab));

        viewPager = (InterceptHoritalViewPager) view.findViewById(R.id.db_viewpager);
        // The adapter is created once per fragment instance and reused if the view is rebuilt,
        // keeping the child fragment manager and titles from the first build.
        if (adapter == null) {
            adapter = new DBAdapter(getChildFragmentManager(), list);
        }
        viewPager.setAdapter(adapter);
        // The page shown comes from the host activity below, not from the pager's saved state.
        viewPager.setSaveEnabled(false);

        pagerSlidingTabStrip.setViewPager(viewPager);
        // The cast requires the fragment to be hosted by SmallHouseActivity.
        int position = ((SmallHouseActivity) getActivity()).getChangePosition();
        viewPager.setCurrentItem(position, true);

        // Refreshes the strip from the adapter after the page has been set.
        pagerSlidingTabStrip.notifyDataSetChanged();
    }

    /**
     * Called by EventBus on the main thread for each posted TabChangeEvent; events arriving before
     * the view exists are ignored because viewPager is still null.
     */
    public void onEventMainThread(TabChangeEvent event) {
        if (viewPager != null) {
            EveLog.e(TAG, "onEventMainThread:" + event.getPage());
            // The value from getPage() is used directly as the page index.
            viewPager.setCurrentItem(event.getPage(), true);
            if (pagerSlidingTabStrip != null) {
                pagerSlidingTabStrip.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
