/*
 * Binds expert articles to list rows, reusing each row's views through a holder stored as the
 * row's tag. For every bind, ImageLoaderImpl loads the cover from a thumbnail address that
 * PictureUtil builds from the article's cover image, with one default drawable passed for all
 * three placeholder arguments. The title, subject name and brief are then set from the article, so
 * a recycled row shows only the current article.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

import java.util.List;

/**
 * 类描述：专家说列表适配器
 * One row per expert article: cover, title, subject and brief. ZJSListActivity appends to the
 * list it passes in and then notifies.
 */
public class ZJSAdapter extends BaseListAdapter<ExpertCommentArticle> {

	public ZJSAdapter(Context context, List<ExpertCommentArticle> data) {
		super(context, data);
	}

	/**
	 * Caches the four row views found once when a row is inflated, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView cover;
		TextView title;
		TextView subject;
		TextView brief;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle; otherwise the holder set as its tag
		// is reused as is.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pj_zjs_list_item, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.zjs_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.zjs_item_title);
			holder.subject = (TextView) convertView.findViewById(R.id.zjs_item_subject);
			holder.brief = (TextView) convertView.findViewById(R.id.zjs_item_brief);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpertCommentArticle article = getItem(position);
		ImageLoaderImpl.getInstance().displayImage(
				PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(article.getArticleCoverImg()),
				holder.cover, R.drawable.defaultimage, R.drawable.defaultimage,
				R.drawable.defaultimage);
		holder.title.setText(article.getArticleName());
		// An article without a subject shows an empty string, which also clears a subject left by
		// a recycled row.
		holder.subject.setText(article.getCommentSubject() == null ? "" : article
				.getCommentSubject().getSubjectName());
		holder.brief.setText(article.getArticleBrief());
		return convertView;
	}
}
