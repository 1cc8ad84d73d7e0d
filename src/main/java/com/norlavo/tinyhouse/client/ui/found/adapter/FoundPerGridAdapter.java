/*
 * Shows FoundLauncherInfo entries as grid cells, each with an icon, a label and a check mark that
 * is visible only when the entry is checked. A tap on a cell goes to the registered
 * OnItemCheckedListener with the position and the current checked state. The adapter itself never
 * changes isChecked, so the listener must update the entry and call notifyDataSetChanged before
 * the mark changes.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;

import java.util.ArrayList;

public class FoundPerGridAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	/**
	 * Must be set before any cell is tapped, because the click handler calls it without a null
	 * check.
	 */
	private OnItemCheckedListener listener;
	public OnItemCheckedListener getListener() {
		return listener;
	}

	public void setListener(OnItemCheckedListener listener) {
		this.listener = listener;
	}
	
	private ArrayList<FoundLauncherInfo> datas;
	private Context mContext;

	public FoundPerGridAdapter(Context mcontent,
			ArrayList<FoundLauncherInfo> list) {
		mContext = mcontent;
		datas = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.found_person_grid_item,
					null);

			holder.lay = (RelativeLayout) convertView
					.findViewById(R.id.fx_per_grid_lay);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.fx_per_check);

			holder.imgCheck = (ImageView) convertView
					.findViewById(R.id.fx_per_check_c);

			holder.desc = (TextView) convertView.findViewById(R.id.fx_per_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.desc.setText(datas.get(position).label);
		holder.icon.setImageDrawable(datas.get(position).drawable);
		// The check drawable is set on every bind; only its visibility depends on the entry.
		holder.imgCheck.setBackgroundResource(R.drawable.fx_gx_checked);

		if (datas.get(position).isChecked) {
			holder.imgCheck.setVisibility(View.VISIBLE);
		} else {
			holder.imgCheck.setVisibility(View.GONE);
		}
		
		// A new listener is attached on each bind, so a recycled cell reports its current position
		// rather than the one it was first built for.
		holder.lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the state from before the tap; for example, an unchecked entry at
				// position 3 reports (3, false), and the receiver decides to check it.
				listener.onItemCheck(position, datas.get(position).isChecked);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout lay;
		ImageView icon;
		ImageView imgCheck;
		TextView desc;
	}
}
