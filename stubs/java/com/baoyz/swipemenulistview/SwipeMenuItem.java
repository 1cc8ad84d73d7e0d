/*
 * Stand-in for SwipeMenuListView, which is not served (see SwipeMenuListView): one button of a
 * row's menu, a drawable background of a given width.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    private int backgroundRes;
    private int width;

    public SwipeMenuItem(Context context) {
    }

    /** A drawable resource id. */
    public void setBackground(int resId) {
        this.backgroundRes = resId;
    }

    public int getBackground() {
        return backgroundRes;
    }

    /** Width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
