/*
 * Pages one HouseTypeSaleListFragment per Unit in a ViewPager. setData swaps the list and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, every existing page
 * is then dropped and instantiated again. instantiateItem pushes the current unit, position and
 * page count into each fragment, whether it is newly created or restored.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.norlavo.tinyhouse.client.ui.zf.housetype.distribute.HouseTypeSaleListFragment;
import com.norlavo.tinyhouse.platform.domain.pojo.Unit;

import java.util.List;

/**
 * 房源列表Adapter
 */
public class HouseSaleFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Unit> units;

    public HouseSaleFragmentAdapter(FragmentManager fm,List<Unit> units) {
        super(fm);
        this.units=units;
        Log.e("=======>",units+"");
    }

    public  void setData( List<Unit> units) {
        this.units = units;
        notifyDataSetChanged();
    }

    public  List<Unit> getData() {
        return units;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast relies on getItem creating only HouseTypeSaleListFragment pages.
        HouseTypeSaleListFragment fragment = (HouseTypeSaleListFragment) super
                .instantiateItem(container, position);
        // The null and bounds checks keep a position that is stale after setData from reaching
        // units.get.
        if (units!=null && position >= 0 && position < units.size()) {
            Unit unit= units.get(position);
            if (null != unit) {
                fragment.resetFragmentData(position,unit,units.size());
            }
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only for positions below getCount, which is 0 while units is null.
        return HouseTypeSaleListFragment.getInstance(position,units.get(position),units.size());
    }

    @Override
    public int getCount() {
        return units == null ? 0 : units.size();
    }

}
