/*
 * Binds house layouts to list rows, each showing a cover image, a name-and-price line and an
 * info-and-area line. getView inflates a row only when no recycled view is given, keeps its three
 * child views in a ViewHolder stored as the row's tag, and rebinds recycled rows through that tag.
 * A missing price, area or cover falls back to fixed text or the default drawable.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.List;

public class GKHXAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<HouseLayout> houses;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so between calls it
	 * refers only to the last row handled.
	 */
	private ViewHolder vh = new ViewHolder();

	public GKHXAdapter(Context context, List<HouseLayout> houses) {
		mInflater = LayoutInflater.from(context);
		this.houses = houses;
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids follow list order rather than the entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lp_gk_hx_item, null);
			// each row keeps its own holder
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.lp_gk_hx_image);
			vh.value1 = (TextView) convertView
					.findViewById(R.id.lp_gk_hx_value1);
			vh.value2 = (TextView) convertView
					.findViewById(R.id.lp_gk_hx_value2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		HouseLayout house = (HouseLayout) getItem(position);
		if (house != null) {
			if (house.getTotalPrice() == null) {
				vh.value1.setText(house.getHouseLayoutName() + " 暂无报价");
			} else {
				// The price is rounded to a whole number, then integer division truncates it to
				// units of ten thousand: 1234567.6 becomes 1234568 and shows as 约123万, and any
				// price under 10000 shows as 约0万.
				long totlaProce = Math.round(house.getTotalPrice().doubleValue());
				vh.value1.setText(house.getHouseLayoutName() + "  约" + totlaProce / 10000 + "万");
			}

			if (house.getBuildingArea() == null) {
				vh.value2.setText(house.getHouseLayoutInfo() + "  未知");
			} else {
				// Char 178 is superscript two, so an area of 89.5 renders as 89.5m².
				vh.value2.setText(house.getHouseLayoutInfo() + "  "+ house.getBuildingArea() + "m" + ((char) 178));
			}
			// Both branches pass the same three default drawables; only the image address differs.
			if (house.getHouseLayoutCoverImg() == null) {
				ImageLoaderImpl.getInstance().displayImage(null, vh.img, R.drawable.defaultimage, R.drawable.defaultimage, R.drawable.defaultimage, Bitmap.Config.ARGB_8888);
			} else {
				ImageLoaderImpl.getInstance().displayImage(house.getHouseLayoutCoverImg(), vh.img, R.drawable.defaultimage, R.drawable.defaultimage, R.drawable.defaultimage, Bitmap.Config.ARGB_8888);
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		private ImageView img;
		private TextView value1;
		private TextView value2;
	}
}
