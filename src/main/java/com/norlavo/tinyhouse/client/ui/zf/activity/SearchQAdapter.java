/*
 * Binds a list of SearchQ items to rows that show only each item's `estateName`. The row layout is
 * inflated only when no recycled view is given, and its TextView is cached in a ViewHolder stored
 * as the view's tag.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchQ;

import java.util.List;

public class SearchQAdapter extends BaseListAdapter<SearchQ> {
    private Context mContext;

    public SearchQAdapter(Context context, List<SearchQ> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null `convertView` means there is no row to recycle. Otherwise the holder saved in the
        // tag is reused, so `findViewById` runs once per new row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zf_search_list_item, null);
            holder.selName = (TextView) convertView.findViewById(R.id.zf_search_content);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.selName.setText(((SearchQ) getItem(position)).estateName);
        return convertView;
    }

}
