package com.norlavo.tinyhouse.client.ui.zf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.R;

import java.util.List;

/**
 * Rows of the area popup: one per CityArea name. ZFActivity inserts a "周边区域" row with no id
 * before the surrounding areas; it is drawn as a section label, not as a choice.
 */
public class ZfSelectAreaAdapter extends BaseAdapter {

	private static final String ROUND_LABEL = "周边区域";

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * Held by reference: ZFActivity refills this list and then notifies.
	 */
	private List<CityArea> areas;

	public ZfSelectAreaAdapter(Context context, List<CityArea> areas) {
		this.mContext = context;
		this.areas = areas;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zf_select_area_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.zf_select_area_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityArea area = areas.get(position);
		holder.name.setText(area.getCityAreaName());
		// Both branches run so a recycled row gets the right look.
		if (area.getCityAreaId() == null && ROUND_LABEL.equals(area.getCityAreaName())) {
			convertView.setBackgroundColor(0xFFF2F2F2);
			holder.name.setTextColor(0xFF999999);
		} else {
			convertView.setBackgroundColor(0xFFFFFFFF);
			holder.name.setTextColor(0xFF333333);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
