/*
 * Shows one row per EvaluationActivity, with its term number, its show date and three nested
 * ScrollListViews. The contents of those lists depend on the activity's layout sort string.
 * getView splits that string on "/" and asks getAdapter for one child adapter per part, choosing
 * among the estate, house layout and article adapters. Each nested list gets a click listener that
 * reads the tapped item from its own adapter and passes it to gotoPage, which opens the screen for
 * that item's runtime type. Rows are recycled through a ViewHolder kept in the tag, so every call
 * rebinds all three lists and their listeners.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DateUtil;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EvaluationActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.List;

public class EvaluationReviewAdapter extends BaseAdapter{
	
	/**
	 * Used both to build the child adapters and to start activities from gotoPage.
	 */
	private Context evaluationReviewContext;
    private LayoutInflater mInflater;
    private List<EvaluationActivity> evaluationActivities;
    
	public EvaluationReviewAdapter(Context context,List<EvaluationActivity> evaluationActivities){
		evaluationReviewContext = context;
		this.evaluationActivities = evaluationActivities;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return evaluationActivities.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluationActivities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_review_adapter,
					null);
			holder.evaluationReviewTerm = (TextView) convertView
					.findViewById(R.id.evaluation_review_term);
			holder.evaluationReviewTime = (TextView) convertView
					.findViewById(R.id.evaluation_review_time);
			holder.firstListview = (ScrollListView) convertView
					.findViewById(R.id.evaluation_review_adapter1);
			holder.twoListview = (ScrollListView)convertView.findViewById(R.id.evaluation_review_adapter2);
            holder.threeListview = (ScrollListView)convertView.findViewById(R.id.evaluation_review_adapter3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The term is wrapped as 第N期; for example, term 12 gives 第12期.
		holder.evaluationReviewTerm.setText("第"+evaluationActivities.get(position).getEvaluationActivityTerm()+"期");
		if(evaluationActivities.get(position).getShowTime()!=null){
			// The first two hyphens of the formatted date become 年 and 月, and 日 is appended. A
			// year-month-day text joined by hyphens therefore turns into year年month月day日.
			String str = DateUtil.getStringByFormat(evaluationActivities.get(position).getShowTime(), DateUtil.dateFormatYMD);
			str = str.replaceFirst("-","年");
			str = str.replaceFirst("-","月");
			str = str+"日";
			holder.evaluationReviewTime.setText(str);
		}else{
			// Setting a space, rather than leaving the field alone, clears any date a recycled row
			// still shows.
			holder.evaluationReviewTime.setText(" ");
		}
		// The sort string must hold at least three "/"-separated parts, each choosing the content
		// of one nested list by its place. For example, "2/1/3" puts house layouts first, estates
		// second and articles third. Fewer than three parts makes the index lookup throw, and a
		// null string throws on split.
		String[] actss = evaluationActivities.get(position).getActivityLayoutSort().split("/");
		// getAdapter may return null, in which case that nested list shows no rows.
		holder.firstListview.setAdapter(getAdapter(actss[0],position));
		holder.twoListview.setAdapter(getAdapter(actss[1],position));
		holder.threeListview.setAdapter(getAdapter(actss[2],position));
		
		// The listener's position parameter shadows the outer one and means the tapped row of the
		// nested list, so the item is read from that list's own adapter.
		holder.firstListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object obj = parent.getAdapter().getItem(position);
                gotoPage(obj,view);
            }
        });
		holder.twoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object obj = parent.getAdapter().getItem(position);
                gotoPage(obj,view);
            }
        });
        holder.threeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object obj = parent.getAdapter().getItem(position);
                gotoPage(obj,view);
            }
        });
		return convertView;
	}
	
	/**
	 * Dispatches on the item's class, and an object of none of the three types does nothing. An
	 * article opens the HTML screen with title, id, url, name, brief and cover image as extras. An
	 * estate opens the estate screen with estateId, and a house layout opens the house type screen
	 * with houseLayoutId.
	 */
	private void gotoPage(Object obj,View convertView){
        if(obj instanceof ExpertCommentArticle){
            Intent intent = new Intent(evaluationReviewContext,HtmlActivity.class);
            ExpertCommentArticle article = (ExpertCommentArticle)obj;
            String url = article.getArticleUrl();
            // A url that does not start with "http" (a check that also matches "https") is treated
            // as a path and prefixed with the resource host; a null url is passed on as null.
            if(url!=null && !url.startsWith("http")){
                url = "http://www.resource-host.example/resource" +url;
            }
            // The title is read from the article's comment subject, so an article must carry one
            // to be opened.
            intent.putExtra("title", article.getCommentSubject().getSubjectName());
            intent.putExtra("id", article.getArticleId());
            intent.putExtra("url", url);

            intent.putExtra("articleName", article.getArticleName());
            intent.putExtra("articleBrief", article.getArticleBrief());
            String coverImageUrl = article.getArticleCoverImg();
            // The cover image path follows the same prefix rule as the article url.
            if(coverImageUrl!=null && !coverImageUrl.startsWith("http")){
                coverImageUrl = "http://www.resource-host.example/resource" +coverImageUrl;
            }
            intent.putExtra("coverImageUrl", coverImageUrl);
            evaluationReviewContext.startActivity(intent);
        }
        if(obj instanceof Estate){
            Intent intent = new Intent(evaluationReviewContext,EstateActivity.class);
            intent.putExtra("estateId",((Estate)obj).getEstateId());
            evaluationReviewContext.startActivity(intent);
        }
        if(obj instanceof HouseLayout){
            Intent intent = new Intent(evaluationReviewContext,HouseTypeActivity2.class);
            intent.putExtra("houseLayoutId",((HouseLayout)obj).getHouseLayoutId());
            evaluationReviewContext.startActivity(intent);
        }
	}
	
	/**
	 * Maps one sort code for this row's activity to a child adapter: "1" uses the related estates,
	 * "2" the related house layouts and "3" the related articles. The result is null when the code
	 * is anything else or the matching list is null or empty; for example, code "2" with no house
	 * layouts gives null.
	 */
	private ListAdapter getAdapter(String str,int position){
		BaseAdapter arrayAdapter = null;
		if("1".equals(str) && evaluationActivities.get(position).getRelationEstates()!=null &&
				evaluationActivities.get(position).getRelationEstates().size()>0){
			 arrayAdapter = new EvaluationReviewEstateAdapter(evaluationReviewContext,evaluationActivities.get(position).getRelationEstates());
		}else if("2".equals(str) && evaluationActivities.get(position).getRelationHouseLayouts()!=null
				&& evaluationActivities.get(position).getRelationHouseLayouts().size()>0){
			EvaluationReviewHouseLayoutAdapter houseArrayAdapter = new EvaluationReviewHouseLayoutAdapter(evaluationReviewContext,evaluationActivities.get(position).getRelationHouseLayouts());
			arrayAdapter = houseArrayAdapter;
		}else if("3".equals(str) && evaluationActivities.get(position).getRelationArticles()!=null
				&& evaluationActivities.get(position).getRelationArticles().size()>0){
			EvaluationReviewArticleAdapter  articleArrayAdapter = new EvaluationReviewArticleAdapter(evaluationReviewContext,evaluationActivities.get(position).getRelationArticles());
			arrayAdapter = articleArrayAdapter;
		}
		return arrayAdapter;
	}

	/**
	 * Views looked up once per inflated row and reused through the tag when the row is recycled.
	 */
	class ViewHolder {
		TextView evaluationReviewTerm;
		TextView evaluationReviewTime;
		ScrollListView firstListview;
		ScrollListView twoListview;
		ScrollListView threeListview;
	}

}
