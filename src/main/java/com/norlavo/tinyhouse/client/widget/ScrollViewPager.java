package com.norlavo.tinyhouse.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlavo.tinyhouse.widget.viewpager.MeasureViewPager;

/**
 * ViewPager placed inside a ScrollView: it takes the height of its tallest page.
 */
public class ScrollViewPager extends MeasureViewPager {

	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
