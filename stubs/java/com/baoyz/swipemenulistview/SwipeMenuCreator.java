/*
 * Stand-in for SwipeMenuListView, which is not served (see SwipeMenuListView): fills a row's menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
