/*
 * Renders filter options from a list of SXInfo as checkbox cells in a grid. Each bind takes the
 * checked state from SXInfo.isSelected and colors the label black when checked and gray when not.
 * A click recolors the label at once and reports the position and new state through the listener
 * given to setOnCheckedListener. The adapter never writes the state back to choices, so unless the
 * listener updates the matching SXInfo, the next bind restores the old state.
 */
package com.norlavo.tinyhouse.client.ui.zf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.zf.bean.SXInfo;

import java.util.ArrayList;

public class ZfSxGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	private ArrayList<SXInfo> choices;

	/**
	 * Optional; when it is null, clicks still recolor the label but nothing is notified.
	 */
	private OnCheckedListener onCheckedListener;

	public ZfSxGridAdapter(Context context,
			ArrayList<SXInfo> choices) {
		this.mContext = context;
		this.choices = choices;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public OnCheckedListener getOnCheckedListener() {
		return onCheckedListener;
	}

	/**
	 * 复选框点击监听
	 * 
	 * @param listener
	 */
	public void setOnCheckedListener(OnCheckedListener listener) {
		this.onCheckedListener = listener;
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
			convertView = mInflater.inflate(R.layout.zf_sx_grid_list_item,
					null);
			// Both holder fields are looked up by the same id, so text is the CheckBox itself, and
			// the title, size, padding and color all go onto the checkbox label.
			holder.zfSxCheck = (CheckBox) convertView
					.findViewById(R.id.zf_sx_checkbox);
			holder.text = (TextView) convertView
					.findViewById(R.id.zf_sx_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setText(choices.get(position).getTitle());
		holder.zfSxCheck.setChecked(choices.get(position).isSelected());
		// The size is in scaled pixels and the padding of 20 is in raw pixels; both are reapplied
		// on every bind.
		holder.text.setTextSize(12);
		holder.text.setPadding(20, 0, 0, 0);

		if (holder.zfSxCheck.isChecked()) {
			holder.text.setTextColor(mContext.getResources().getColor(
					R.color.zf_black_text_color));
		} else {
			holder.text.setTextColor(mContext.getResources().getColor(
					R.color.zf_gray_text_color));
		}

		final CheckBox checkBox = holder.zfSxCheck;
		final TextView text = holder.text;
		
		// A click listener is used rather than a checked-change listener, so setChecked during
		// binding does not call back. The CheckBox has already toggled when onClick runs, so
		// isChecked gives the new state. The listener is recreated per bind so it reports the
		// row's current position.
		holder.zfSxCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkBox.isChecked()) {
					text.setTextColor(mContext.getResources().getColor(
							R.color.zf_black_text_color));
				} else {
					text.setTextColor(mContext.getResources().getColor(
							R.color.zf_gray_text_color));
				}

				if (onCheckedListener != null) {
					onCheckedListener.onItemCheck(position, checkBox.isChecked());
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		CheckBox zfSxCheck;
		TextView text;
	}
}
