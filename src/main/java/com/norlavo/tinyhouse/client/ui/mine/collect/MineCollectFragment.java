/*
 * Builds the collection screen: a ViewPager whose adapter makes one child fragment per tab, linked
 * to a PagerSlidingTabStrip that takes its tab labels from the adapter's page titles. TITLES fixes
 * both the page count and the labels, and getItem maps positions 0 to 3 onto the estate, layout,
 * article and news fragments in that order.
 */
package com.norlavo.tinyhouse.client.ui.mine.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

/**
 * 我的收藏
 * The "collection" sub-tab of MineMainFragement: estates, house layouts, articles and estate news
 * in a ViewPager under a tab strip. The pages live in this fragment's child FragmentManager.
 */
public class MineCollectFragment extends BaseFragment {

	/**
	 * The order must match the cases in getItem, because position i is labelled TITLES[i]; adding
	 * a title without a case gives that tab the news page.
	 */
	private static final String[] TITLES = new String[] { "楼盘", "户型", "文章", "动态" };

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_collect_fragment, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.mine_collect_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.mine_collect_pager);
		// The adapter is set before the strip is linked, because the strip builds its tabs from
		// the pager's adapter; the child FragmentManager ties the pages to this fragment.
		viewPager.setAdapter(new CollectPagerAdapter(getChildFragmentManager()));
		tabStrip.setViewPager(viewPager);
		tabStrip.notifyDataSetChanged();
		return view;
	}

	private static class CollectPagerAdapter extends FragmentPagerAdapter {

		public CollectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return MineCollectBuildingsFragment.newInstance();
			case 1:
				return MineCollectHouseTypeFragment.newInstance();
			case 2:
				return MineCollectArticleFragment.newInstance();
			// With four titles, the only position reaching this branch is 3, which gets the estate
			// news page.
			default:
				return MineCollectDynamicFragment.newInstance();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}
	}
}
