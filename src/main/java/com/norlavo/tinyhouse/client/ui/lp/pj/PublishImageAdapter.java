/*
 * Binds the publish screen's drawable list to grid tiles and treats the last item as the add-photo
 * button. That button is centred and has no close icon. Photo tiles fill their cell and report
 * their position to closeListener when their close icon is tapped.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;

import java.util.List;

public class PublishImageAdapter extends BaseListAdapter<Drawable> {
	private closeListener mListener;
	/**
	 * Same list the caller passes in, so the caller's later edits appear after
	 * notifyDataSetChanged.
	 */
	private List<Drawable> data;

	public PublishImageAdapter(Context context, List<Drawable> data,
			closeListener listener) {
		super(context, data);
		mListener = listener;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.pj_publish_image, null);
		}
		final ImageView imgView = (ImageView) v.findViewById(R.id.image);
		imgView.setImageDrawable(getItem(position));
		if (position == data.size() - 1) {// 最后一项为添加图片按钮
			imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		} else {
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		final ImageView closeBtn = (ImageView) v.findViewById(R.id.close);
		// A new listener is set on every bind, so a recycled view reports its current position.
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCloseClick(position);
				}
			}
		});
		if (position == getCount() - 1) {
			closeBtn.setVisibility(View.GONE);
		} else {
			closeBtn.setVisibility(View.VISIBLE);
		}
		return v;
	}
}
