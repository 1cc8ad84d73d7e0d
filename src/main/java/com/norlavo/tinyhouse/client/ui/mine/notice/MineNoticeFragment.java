/*
 * Builds the notice screen: a ViewPager whose adapter makes one child fragment per tab, joined to
 * a PagerSlidingTabStrip that reads its labels from the adapter's page titles. TITLES sets both
 * the number of pages and their labels, and getItem maps positions 0 to 2 onto the notice, like
 * and reply fragments in the same order.
 */
package com.norlavo.tinyhouse.client.ui.mine.notice;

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
 * 我的通知
 * The "notice" sub-tab of MineMainFragement: system notices, likes of my comments and replies to
 * them in a ViewPager under a tab strip. The pages live in this fragment's child FragmentManager.
 */
public class MineNoticeFragment extends BaseFragment {

	/**
	 * The order must match getItem: position i is labelled TITLES[i], so a new title needs its own
	 * case.
	 */
	private static final String[] TITLES = new String[] { "通知", "赞", "回复" };

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_notice_fragment, container, false);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.mine_notice_tabs);
		viewPager = (ViewPager) view.findViewById(R.id.mine_notice_pager);
		// The adapter goes in before setViewPager, since the strip creates its tabs from the
		// pager's adapter.
		viewPager.setAdapter(new NoticePagerAdapter(getChildFragmentManager()));
		tabStrip.setViewPager(viewPager);
		tabStrip.notifyDataSetChanged();
		return view;
	}

	private static class NoticePagerAdapter extends FragmentPagerAdapter {

		public NoticePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return MineNoticeChildFragment.newInstance();
			case 1:
				return MineNoticeZambiaFragment.newInstance();
			// With three titles, only position 2 reaches this branch and gets the reply page.
			default:
				return MineNoticeReplyFragment.newInstance();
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
