/*
 * Binds search-history keywords to rows, each row showing one String from the shared list; row
 * views are recycled through a holder stored as the row's tag.
 */
package com.norlavo.tinyhouse.client.ui.zf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;

import java.util.List;

/**
 * Adapter for the search history; each row shows one keyword. ZFSearchActivity refills the list
 * it passes in and then notifies.
 */
public class ZfSearchAdapter extends BaseListAdapter<String> {
    /**
     * Kept for LayoutInflater.from in getView; the base class receives the same context.
     */
    private Context mContext;

    public ZfSearchAdapter(Context context, List<String> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row must be inflated; otherwise the holder in its tag is
        // reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zf_search_his_list_item, null);
            holder.selName = (TextView) convertView.findViewById(R.id.zf_search_his_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The keyword is shown as stored, with no trimming or formatting.
        holder.selName.setText(getItem(position));
        return convertView;
    }

}
