/*
 * Supplies the article rows for one sub-list of an evaluation row, showing each article's cover
 * thumbnail, brief, name and subject name from the list given at construction. The isLastView
 * flag, chosen by the parent adapter, marks this as the lowest sub-list with content, so its final
 * row hides its divider.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

import java.util.List;

public class EvaluationArticleAdapter extends BaseAdapter {
	
	private Context articleContext;
	private LayoutInflater mInflater;
	private List<ExpertCommentArticle> articles;
	/**
	 * True only when this list is the lowest non-empty sub-list in its evaluation row; combined
	 * with the last position it hides the divider.
	 */
	private boolean isLastView;
	
	public EvaluationArticleAdapter(Context context,List<ExpertCommentArticle> articles,boolean isLastView){
		articleContext = context;
		this.articles = articles;
		this.mInflater = LayoutInflater.from(context);
		this.isLastView = isLastView;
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
		ViewHolder holder = null;
		
		// New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
		// the tag, so every view is rebound below.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_article, null);
			
			holder.articleContent = (TextView) convertView.findViewById(R.id.evaluation_artcile_content);
			holder.articleName = (TextView) convertView.findViewById(R.id.evaluation_article_title);
			holder.articleSubjectName = (TextView) convertView.findViewById(R.id.evaluation_article_subject);
			holder.articleCoverImg = (ImageViewWithBorder) convertView.findViewById(R.id.evaluation_artcile_img);
			holder.evaluationLine = (ImageView) convertView.findViewById(R.id.evaluation_line_icon);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.articleCoverImg.setVisibility(View.VISIBLE);
		holder.articleContent.setVisibility(View.VISIBLE);
		holder.articleCoverImg.setBorderColor(articleContext.getResources().getColor(R.color._c9c9c9));
        // The cover path goes through PictureUtil to get the thumbnail address, and the same
        // default drawable fills all three drawable arguments of the loader.
        ImageLoaderImpl.getInstance().displayImage(PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(articles.get(position).getArticleCoverImg()), holder.articleCoverImg, R.drawable.defaultimage,R.drawable.defaultimage,R.drawable.defaultimage);
        
		holder.articleContent.setText(articles.get(position).getArticleBrief());
		holder.articleName.setText(articles.get(position).getArticleName());
		// An article without a comment subject shows an empty subject label.
		holder.articleSubjectName.setText(articles.get(position).getCommentSubject() == null?"":articles.get(position).getCommentSubject().getSubjectName());
		
		
		//最后一个listview最后一个View隐藏分割线
		if(isLastView && position == getCount()-1){
			holder.evaluationLine.setVisibility(View.GONE);
		}else{
			// This branch sets the divider visible again on a recycled row that may have had it
			// hidden; for example, with three articles in the last list only position 2 hides it.
			holder.evaluationLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	class ViewHolder { 
		
		TextView articleName;
		
		ImageViewWithBorder articleCoverImg;
		
		TextView articleContent;
		
		TextView articleSubjectName;
		
		ImageView evaluationLine;
	} 

}
