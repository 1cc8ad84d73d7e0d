package com.norlavo.tinyhouse.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The compare tab's ViewPager: it takes the horizontal drags, so a swipe changes the page.
 */
public class InterceptHoritalViewPager extends ViewPager {

	public InterceptHoritalViewPager(Context context) {
		super(context);
	}

	public InterceptHoritalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
