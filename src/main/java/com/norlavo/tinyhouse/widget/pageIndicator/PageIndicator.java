package com.norlavo.tinyhouse.widget.pageIndicator;

import android.support.v4.view.ViewPager;

/**
 * The indicator is itself a page change listener, so events from the bound ViewPager can move it.
 */
public interface  PageIndicator extends ViewPager.OnPageChangeListener{
	 /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view,int itemNum);

    /**
     * Bind the indicator to a ViewPager.
     */
    public void setViewPager(ViewPager view);


    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     */
    public void setCurrentItem(int item);

    /**
     * Set a custom {@code OnPageChangeListener} for the indicator.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * If the data set has changed, trigger redraw.
     */
    public void notifyDataSetChanged();
    
}
