/*
 * Binds a list of expert comment articles to list rows using a view holder: getView either reuses
 * a recycled row's cached views through its tag, or inflates a new row and caches them. The flag
 * given to the constructor picks the row style. With 2, each row also shows a bordered cover
 * thumbnail and the article brief; with any other value it shows only the title and subject name.
 * The list is held by reference, so a caller that changes it must notify the adapter.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

import java.util.List;

public class FoundArticleAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Row style selector: only the value 2 turns on the cover image and brief, and every other
	 * value hides them.
	 */
	private int flag;
	LayoutInflater mInflater;
	private List<ExpertCommentArticle> datas;

	public FoundArticleAdapter(Context mContext,
			List<ExpertCommentArticle> datas, int flag) {
		super();
		this.mContext = mContext;
		this.datas = datas;
		this.flag = flag;
		mInflater = LayoutInflater.from(mContext);

	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * The id is the position itself, so an id does not stay with its article when the list
	 * changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and stored in the tag; later calls read them back from
		// the tag instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.found_lp_article, null);

			holder.marticleContent = (TextView) convertView
					.findViewById(R.id.flp_content);
			holder.marticleName = (TextView) convertView
					.findViewById(R.id.flp_title);
			holder.msubjectName = (TextView) convertView
					.findViewById(R.id.flp_subject);

			holder.marticleCoverImg = (ImageViewWithBorder) convertView
					.findViewById(R.id.flp_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility explicitly, so the row looks the same whatever visibility
		// the layout declares by default.
		if (flag == 2) {
			holder.marticleCoverImg.setVisibility(View.VISIBLE);
			holder.marticleContent.setVisibility(View.VISIBLE);

			holder.marticleCoverImg.setBorderColor(mContext.getResources()
					.getColor(R.color._c9c9c9));
			// PictureUtil turns the cover path into the discovery thumbnail address, and the
			// default image is passed for the loading, empty and failed states.
			ImageLoaderImpl.getInstance().displayImage(
					(PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(datas.get(
							position).getArticleCoverImg())),
					holder.marticleCoverImg, R.drawable.defaultimage,
					R.drawable.defaultimage, R.drawable.defaultimage);

			holder.marticleContent
					.setText(datas.get(position).getArticleBrief());
		} else {
			holder.marticleCoverImg.setVisibility(View.GONE);
			holder.marticleContent.setVisibility(View.GONE);
		}
		holder.marticleName.setText(datas.get(position).getArticleName());
		// Every article must carry a comment subject, since its name is read without a null check.
		holder.msubjectName.setText(datas.get(position).getCommentSubject()
				.getSubjectName());

		return convertView;
	}

	class ViewHolder {
		ImageViewWithBorder marticleCoverImg;
		TextView marticleName;
		TextView marticleContent;
		TextView msubjectName;

	}

}
