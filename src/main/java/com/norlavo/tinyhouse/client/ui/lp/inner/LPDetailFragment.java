/*
 * Shows one estate in a swiping pager with a sliding tab strip. The estate travels in the fragment
 * arguments. onCreateView reads it and, only when it is present, initView binds the pager to an
 * LPDetailFragmentAdapter whose titles come from a string-array resource. The adapter builds an
 * LPInnerFragment for page 0 and an LPJudgeFragment for page 1.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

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
import com.norlavo.tinyhouse.client.ui.lp.pj.LPJudgeFragment;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

public class LPDetailFragment extends BaseFragment{
	private LPDetailFragmentAdapter lpAdapter;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private Estate estate;
	/**
	 * Putting the estate in the arguments Bundle lets the fragment read it back after the system
	 * recreates it.
	 */
	public static LPDetailFragment newInstance(Estate estate) {
		LPDetailFragment fragment = new LPDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("estate", estate);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lp_detail, null);
		estate = (Estate) getArguments().getSerializable("estate");
		// With no estate the layout is returned unbound, with no pages or tabs.
		if (null != estate) {
			initView(v);
		}
		return v;
	}
	private void initView(View v) {
		mPagerSlidingTabStrip = (PagerSlidingTabStrip)v. findViewById(R.id.lp_detail_pagersliding);
		mViewPager = (ViewPager)v.findViewById(R.id.lp_detail_viewpager);
		List<String> list = Arrays.asList(getResources()
				.getStringArray(R.array.lp_detail_tab));
		if (lpAdapter == null) {
			// The child FragmentManager keeps the page fragments nested inside this fragment.
			lpAdapter = new LPDetailFragmentAdapter(getChildFragmentManager());
		}

		mViewPager.setAdapter(lpAdapter);

		lpAdapter.setData(list);
		// The strip is bound after setData so that it reads the titles and page count already in
		// place.
		mPagerSlidingTabStrip.setViewPager(mViewPager);
	}
	public class LPDetailFragmentAdapter extends FragmentPagerAdapter {

		private List<String> list;

		public LPDetailFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setData(List<String> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public void clear() {
			if (list != null) {
				list.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment;
			// Any position past 1 falls back to the inner page, so a title array longer than two
			// still gets a page for every tab.
			switch (position) {
			case 0:
				fragment = LPInnerFragment.newInstance(estate);
				break;
			case 1:
				fragment = LPJudgeFragment.newInstance(estate,null);
				break;
			default:
				fragment = LPInnerFragment.newInstance(estate);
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
}
