/*
 * Lays out a list of BasicInfo entries two per row in a ListView. Row p shows entries 2p and 2p+1
 * in its left and right columns. An entry with a non-empty url gets a trailing icon, and tapping
 * its value opens HtmlActivity with the entry's key as title and its url as address.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;

import java.util.List;

public class BasicPropAdapter extends BaseAdapter{
	
	private List<BasicInfo> datas;
	private Context mContext;
	
	public BasicPropAdapter(Context context,List<BasicInfo> data){
		this.datas = data;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// Rounds up so an odd count still gets a last row: 5 entries give (5+1)/2 = 3 rows, and 4
		// entries give 2.
		return (datas.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused, so no icon or
		// click listener from an earlier entry carries over.
		View view = LayoutInflater.from(mContext).inflate(R.layout.lp_inner_prop_listitem, null);
		
		TextView item_title1 = (TextView) view.findViewById(R.id.lp_inner_prop_item_title1);
		TextView item_value1 = (TextView) view.findViewById(R.id.lp_inner_prop_item_value1);
		
		TextView item_title2 = (TextView) view.findViewById(R.id.lp_inner_prop_item_title2);
		TextView item_value2 = (TextView) view.findViewById(R.id.lp_inner_prop_item_value2);
		item_title1.setText(datas.get(position*2).key);
		item_value1.setText(datas.get(position*2).value);
		// The icon and the listener are set only when url has text; entries without one stay plain
		// and do not respond to taps.
		if (datas.get(position*2).url != null && !TextUtils.isEmpty(datas.get(position*2).url)) {
			item_value1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xqn_icon_comment_selector, 0);
			item_value1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,HtmlActivity.class);
					intent.putExtra("title", datas.get(position*2).key);
					intent.putExtra("url", datas.get(position*2).url);
					mContext.startActivity(intent);
				}
			});
		}
		
		// the second column may be missing when the item count is odd
		try {
			// With 5 entries, row 2 asks for index 5, get throws, the catch logs it, and the right
			// column keeps the layout's own text.
			item_title2.setText(datas.get(position*2+1).key);
			item_value2.setText(datas.get(position*2+1).value);
			if (datas.get(position*2+1).url != null && !TextUtils.isEmpty(datas.get(position*2+1).url)) {
				item_value2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xqn_icon_comment_selector, 0);
				item_value2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,HtmlActivity.class);
						intent.putExtra("title", datas.get(position*2+1).key);
						intent.putExtra("url", datas.get(position*2+1).url);
						mContext.startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

}
