/*
 * Shows a mortgage-calculator screen with a back button, a tab strip and a ViewPager whose pages
 * are built by the inner adapter. The tab titles come from the lp_gk_fd_tab string array, and the
 * number of titles sets how many pages exist. Each tab position maps to a fixed calculator
 * fragment.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic.fd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.widget.viewpager.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.List;

public class FDActivity extends TitleBarActivity {
	
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;
	private LPFDFragmentAdapter lpAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("房贷计算器");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources()
				.getDrawable(R.drawable.title_back_selector));
		
		setContentView(R.layout.lp_gk_fd);
		
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.lp_gk_fd_pagersliding);
		mViewPager = (ViewPager) findViewById(R.id.lp_gk_fd_viewpager);
		
		List<String> list = Arrays.asList(getResources().getStringArray(R.array.lp_gk_fd_tab));

		if (lpAdapter == null) {
			lpAdapter = new LPFDFragmentAdapter(getSupportFragmentManager());
		}
		
		// The adapter is attached before setData so that the notifyDataSetChanged call inside
		// setData reaches the pager, and the tab strip is bound only after the titles are in
		// place.
		mViewPager.setAdapter(lpAdapter);
		lpAdapter.setData(list);
		
		mPagerSlidingTabStrip.setViewPager(mViewPager);
	}
	
	
	
	
	
	/**
	 * Pairs a title list with a fixed position-to-fragment mapping; the titles only decide the
	 * count and labels, not which fragment a page shows.
	 */
	public class LPFDFragmentAdapter extends FragmentPagerAdapter {

		public LPFDFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		private List<String> list;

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
			// Position 0 and any position beyond 2 give GJJFragment, 1 gives SYFragment and 2
			// gives HibridFragment, so a fourth title would show a second GJJFragment page.
			switch (position) {
			case 0:
				fragment = GJJFragment.newInstance();
				break;
			case 1:
				fragment = SYFragment.newInstance();
				break;
			case 2:
				fragment = HibridFragment.newInstance();
				break;
			default:
				fragment = GJJFragment.newInstance();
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
			// Reports zero pages until setData supplies titles.
			return list == null ? 0 : list.size();
		}

	}
}
