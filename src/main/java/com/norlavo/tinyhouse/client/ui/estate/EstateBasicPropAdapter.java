/*
 * Feeds label/value rows into a list: each row shows a BasicInfo key and value. A row with a
 * non-empty url also gets a trailing icon and, when tapped, opens HtmlActivity with that url,
 * titled by the key.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.lp.inner.BasicInfo;

import java.util.List;

public class EstateBasicPropAdapter extends BaseAdapter{
	private Context mContext;
	private List<BasicInfo> datas;
	/**
	 * Holds the given list itself rather than a copy, so the caller and the adapter share it.
	 */
	public EstateBasicPropAdapter(Context context, List<BasicInfo> data){
		datas=data;
		mContext=context;
	}
	@Override
	public int getCount() {
		return datas.size()   ;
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
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// convertView is always replaced by a fresh inflation, so no icon or click listener
		// carries over from a previously shown row.
		convertView = inflater.inflate(R.layout.estate_basic_listitem, null);
		TextView title = (TextView) convertView.findViewById(R.id.estate_basic_item_title);
		TextView value=(TextView) convertView.findViewById(R.id.estate_basic_item_value);
		title.setText(datas.get(position).key);
		value.setText(datas.get(position).value);
		// TextUtils.isEmpty also treats null as empty, so rows without a url stay plain and get no
		// click listener.
		if(datas.get(position).url!=null&&!TextUtils.isEmpty(datas.get(position).url)){
			value.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xqn_icon_comment_selector, 0);
			value.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, HtmlActivity.class);
					intent.putExtra("title",datas.get(position).key );
					intent.putExtra("url", datas.get(position).url);
					mContext.startActivity(intent);
					
				}
			});
		}
		return convertView;
	}

}
