package com.norlavo.tinyhouse.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that leaves horizontal drags to its pages (their rows swipe sideways to show a delete
 * menu), so it does not page on a swipe; pages change through setCurrentItem, e.g. from a tab
 * strip.
 */
public class InterceptHoritalViewPager extends ViewPager {

	public InterceptHoritalViewPager(Context context) {
		super(context);
	}

	public InterceptHoritalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
