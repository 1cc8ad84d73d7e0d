package com.norlavo.tinyhouse.client.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in {@code list} (never null) and an inflater.
 * Subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> list;

	public BaseListAdapter(Context context) {
		this(context, null);
	}

	/**
	 * The given list is kept as it is (not copied); null stands for an empty list.
	 */
	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		// getActivity() may be null once a fragment is detached.
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
		this.list = list != null ? list : new ArrayList<T>();
	}

	/**
	 * Replaces the rows and redraws.
	 */
	public void setData(List<T> data) {
		this.list = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/**
	 * Adds the rows after the current ones and redraws.
	 */
	public void appendData(List<T> data) {
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return list;
	}

	/**
	 * Removes every row and redraws.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		if (list == null || position < 0 || position >= list.size()) {
			return null;
		}
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Colour value of a colour resource.
	 */
	public int getColor(int colorRes) {
		return context.getResources().getColor(colorRes);
	}
}
