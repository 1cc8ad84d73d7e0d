/*
 * Adapter contract in which each item position maps to a header ID, with a header view built from
 * a position.
 */
package com.norlavo.tinyhouse.widget.headerGridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    public long getHeaderId(int position);
    public View getHeaderView(int position, View convertView, ViewGroup parent);

}
