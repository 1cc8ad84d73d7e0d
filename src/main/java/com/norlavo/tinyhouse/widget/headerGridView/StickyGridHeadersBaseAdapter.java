/*
 * Adapter contract for a sectioned grid, giving the header count, the items under each header, and
 * a view for each header.
 */
package com.norlavo.tinyhouse.widget.headerGridView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {

    public int getNumHeaders();
    public int getCountForHeader(int header);
    public View getHeaderView(int position, View convertView, ViewGroup parent);

}
