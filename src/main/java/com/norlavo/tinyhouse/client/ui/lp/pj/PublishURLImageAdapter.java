/*
 * Shows a read-only grid of images that ImageLoaderImpl loads from string addresses, reusing the
 * publish tile layout with its close icon hidden.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;

import java.util.List;

public class PublishURLImageAdapter extends BaseListAdapter<String> {
	private List<String> data;

	public PublishURLImageAdapter(Context context, List<String> data) {
		super(context, data);
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.pj_publish_image, null);
		}
		final ImageView imgView = (ImageView) v.findViewById(R.id.image);
		// defaultimage is passed for all three fallback drawables.
		ImageLoaderImpl.getInstance().displayImage(data.get(position), imgView,
				R.drawable.defaultimage, R.drawable.defaultimage,
				R.drawable.defaultimage);
		final ImageView closeBtn = (ImageView) v.findViewById(R.id.close);

		// Hidden on every bind, so no tile can be removed from this grid.
		closeBtn.setVisibility(View.GONE);
		return v;
	}
}
