/*
 * Adapts a list of articles to rows of the evaluation_review_article layout, recycling row views
 * through a ViewHolder kept as each view's tag. getView takes the article at the row's position.
 * It loads the cover through ImageLoaderImpl from a thumbnail URL built by PictureUtil, then fills
 * the title, subject and brief texts.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

import java.util.List;

/**
 * Nested list of articles related to a past evaluation issue. Each row shows the cover, title,
 * subject and brief; EvaluationReviewAdapter opens the article from getItem.
 */
public class EvaluationReviewArticleAdapter extends BaseAdapter {

	private Context articleContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list, kept as passed and not copied; every row reads it by position.
	 */
	private List<ExpertCommentArticle> articles;

	public EvaluationReviewArticleAdapter(Context context, List<ExpertCommentArticle> articles) {
		articleContext = context;
		this.articles = articles;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder, so the lookups by id run only when a row is
		// first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_review_article, null);
			holder.articleName = (TextView) convertView.findViewById(R.id.evaluation_review_article_title);
			holder.articleSubjectName = (TextView) convertView.findViewById(R.id.evaluation_review_article_subject);
			holder.articleContent = (TextView) convertView.findViewById(R.id.evaluation_review_article_content);
			holder.articleCoverImg = (ImageView) convertView.findViewById(R.id.evaluation_review_article_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpertCommentArticle article = articles.get(position);
		// The cover path is turned into its discovery thumbnail URL by PictureUtil before loading.
		ImageLoaderImpl.getInstance().displayImage(
				PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(article.getArticleCoverImg()),
				holder.articleCoverImg, R.drawable.defaultimage, R.drawable.defaultimage,
				R.drawable.defaultimage);
		holder.articleName.setText(article.getArticleName());
		// An article with no comment subject shows an empty subject. Setting the empty text also
		// keeps a recycled row from showing the previous article's subject.
		holder.articleSubjectName.setText(article.getCommentSubject() == null ? "" : article
				.getCommentSubject().getSubjectName());
		holder.articleContent.setText(article.getArticleBrief());
		return convertView;
	}

	/**
	 * Per-row cache of the four child views, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView articleName;
		TextView articleSubjectName;
		TextView articleContent;
		ImageView articleCoverImg;
	}
}
