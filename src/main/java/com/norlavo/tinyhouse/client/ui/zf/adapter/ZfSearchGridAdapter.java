/*
 * Shows search keywords from a list of SearchInfo as grid cells, each cell with a divider line
 * that is hidden at fixed positions.
 */
package com.norlavo.tinyhouse.client.ui.zf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchInfo;

import java.util.ArrayList;

public class ZfSearchGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	private ArrayList<SearchInfo> choices;

	public ZfSearchGridAdapter(Context context,
			ArrayList<SearchInfo> choices) {
		this.mContext = context;
		this.choices = choices;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zf_search_grid_list_item,
					null);
			holder.text = (TextView) convertView.findViewById(R.id.zf_search_hot);
			holder.line = (ImageView) convertView.findViewById(R.id.zf_search_hot_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The divider is reset to visible first because cells are recycled. It is then hidden at
		// positions 5, 10, 15 and so on, and on the last item; with 7 keywords, items 5 and 6 have
		// no divider.
		if(choices.size()>0){
			holder.text.setText(choices.get(position).keyword);
			holder.line.setVisibility(View.VISIBLE);
			if(position!=0&&position%5==0){
				holder.line.setVisibility(View.GONE);
			}
			if(position==choices.size()-1){
				holder.line.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView text;
		ImageView line;
	}
}
