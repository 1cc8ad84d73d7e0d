/*
 * Supplies ViewPager pages, one fragment for each category place list that mapDataHandle holds,
 * titled by the place type name at the same index. Fragments are cached by index. getItemPosition
 * answers POSITION_NONE, so each notifyDataSetChanged from setData or clear makes the pager
 * rebuild its pages. setData must run before the pager uses the adapter, because getCount and
 * getPageTitle call mapDataHandle directly.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class AroundFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Fragments built by getItem, keyed by page index; clear() leaves this cache as it is.
	 */
	private Map<Integer, Fragment> map=new HashMap<Integer, Fragment>();
	private MapDataHandle mapDataHandle;
	private MapHandle mapHandle;
	public AroundFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	public void setData(MapDataHandle mapDataHandle, MapHandle mapHandle ) {
		this.mapDataHandle=mapDataHandle;
		this.mapHandle=mapHandle;
		this.notifyDataSetChanged();
	}
	public void clear(){
		this.notifyDataSetChanged();
	}
	@Override
    public Fragment getItem(int i) {
        Fragment f;
        if(map.get(i)!=null)
        {
        	f=map.get(i);
        }
        else {
        	f=LPOutterAroundFragment.newInstance(mapDataHandle.getCategoryPlaceByIndex(i),mapHandle);
        	map.put(i, f);
		}
        return f;
    }
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A page that the system restored after recreation was not built by getItem, so the map
		// handle is handed to every page here.
		LPOutterAroundFragment f = (LPOutterAroundFragment) super.instantiateItem(container, position);
		f.setMapHandle(mapHandle);
		return f;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return mapDataHandle.getPlaceType(position).name;
	}
    @Override
    public int getCount() {
        // A null place list gives zero pages.
        return mapDataHandle.getCategoryPlaces()==null?0:mapDataHandle.getCategoryPlaces().size();
    }
}
