/*
 * Shows one text row per map entry in a list widget. The widget asks for 0-based positions, while
 * the map is read by 1-based key. getCount takes the map's size, and getItem and getView both
 * translate the position. getView inflates a row only when no recycled view is offered, and keeps
 * its TextView in a holder stored as the view's tag.
 */
package com.norlavo.tinyhouse.client.ui.zf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;

import java.util.Map;

/**
 * Rows of the sort popup. The map is OrderConstant's, keyed 1 to n; row i shows key i+1, which
 * is the order ZFActivity sets for that row.
 */
public class ZfSelectOrderAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * Holds the caller's map itself, not a copy, so later changes to it appear on the next
	 * getView. If the keys do not run 1..size without a gap, some row looks up an absent key.
	 */
	private Map<Integer, String> orders;

	public ZfSelectOrderAdapter(Context context, Map<Integer, String> orders) {
		this.mContext = context;
		this.orders = orders;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Example: position 0 returns the value under key 1, and position 2 returns the value
		// under key 3.
		return orders.get(position + 1);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are 0..getCount()-1 and have no tie to the map
		// keys.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its TextView is found once. The holder is kept in the tag,
		// so rows reused later skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zf_select_order_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.zf_select_order_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call, recycled rows included, so a reused row never keeps the
		// text of the entry it showed before.
		holder.name.setText(orders.get(position + 1));
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
