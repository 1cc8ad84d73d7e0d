/*
 * Binds each evaluation activity to a row that shows its term number and three stacked sub-lists
 * whose order follows the activity's layout sort string. getView splits that string on "/". For
 * each of the first three codes, getAdapter builds an estate ("1"), house layout ("2") or article
 * ("3") adapter from the activity's related lists. It also passes isLastListView, so only the
 * lowest non-empty sub-list hides the divider on its final row. Taps on any sub-list item go
 * through gotoPage, which picks the target screen by the item's runtime type.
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

public class EvaluationAdapter extends BaseAdapter {
	
	private Context evaluationContext;
	private LayoutInflater mInflater;
	private List<EvaluationActivity> evaluationActivities;
	
	
	public EvaluationAdapter(Context context,List<EvaluationActivity> evaluationActivities){
		evaluationContext = context;
		this.evaluationActivities = evaluationActivities;
		this.mInflater = LayoutInflater.from(context);
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// A new row is inflated and its views cached in a ViewHolder tag only when convertView is
		// null; a recycled row reuses its holder, and everything below rebinds it.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_adapter, null);
			
			holder.evaluationTerm = (TextView) convertView.findViewById(R.id.evaluation_term);
			holder.firstListview = (ScrollListView) convertView.findViewById(R.id.evaluation_adapter1_listview);
			holder.twoListview = (ScrollListView) convertView.findViewById(R.id.evaluation_adapter2_listview);
			holder.threeListview = (ScrollListView) convertView.findViewById(R.id.evaluation_adapter3_listview);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The sort string must yield at least three codes because indexes 0 to 2 are read without
		// checks; for example "3/1/2" puts articles on top, estates in the middle and house
		// layouts at the bottom.
		String[] layouts = evaluationActivities.get(position).getActivityLayoutSort().split("/");
		
		// getAdapter returns null for an unknown code or an empty related list, which leaves that
		// sub-list with no adapter and so no rows.
		holder.firstListview.setAdapter(getAdapter(layouts[0], position));
		holder.twoListview.setAdapter(getAdapter(layouts[1], position));
		holder.threeListview.setAdapter(getAdapter(layouts[2], position));
		
		//显示期数
		holder.evaluationTerm.setText("第"+evaluationActivities.get(position).getEvaluationActivityTerm()+"期");
		
		// Listeners are set on every bind because a recycled row may now show another activity;
		// the inner position shadows the row position and indexes the sub-list's own adapter.
		holder.firstListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Object obj = parent.getAdapter().getItem(position);
				gotoPage(obj, view);
			}
		});
		
		holder.twoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Object obj = parent.getAdapter().getItem(position);
				gotoPage(obj, view);
			}
		});
		
		holder.threeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Object obj = parent.getAdapter().getItem(position);
				gotoPage(obj, view);
			}
		});
		return convertView;
	}
	
	/**
	 * Dispatches on the item's class through three independent checks, so an object of none of
	 * these types opens nothing; the view argument is not read.
	 */
	private void gotoPage(Object obj, View view){
		//文章
		if (obj instanceof ExpertCommentArticle) {
			Intent intent = new Intent(evaluationContext, HtmlActivity.class);
			ExpertCommentArticle article = (ExpertCommentArticle) obj;
			String url = article.getArticleUrl();
			// Any URL not starting with "http" (so "https" also passes unchanged) gets the fixed
			// server resource prefix, and a null URL stays null; the cover image URL below is
			// treated the same way.
			if (url != null && !url.startsWith("http"))
				url = "http://www.app-server.example/resource" + url;

			intent.putExtra("title",article.getCommentSubject() == null ? "" : article.getCommentSubject().getSubjectName());
			intent.putExtra("id", article.getArticleId());
			intent.putExtra("url", url);
			intent.putExtra("articleName", article.getArticleName());
			intent.putExtra("articleBrief", article.getArticleBrief());
			String coverImageUrl = article.getArticleCoverImg();
			if (coverImageUrl != null && !coverImageUrl.startsWith("http"))
				coverImageUrl = "http://www.app-server.example/resource" + coverImageUrl;
			intent.putExtra("coverImageUrl", coverImageUrl);

			evaluationContext.startActivity(intent);
		}
		//小区
		if(obj instanceof Estate){
			 Intent intent = new Intent(evaluationContext, EstateActivity.class);
	         intent.putExtra("estateId", ((Estate)obj).getEstateId());
	         evaluationContext.startActivity(intent);
		}
		//户型
		if(obj instanceof HouseLayout){
			Intent intent = new Intent(evaluationContext, HouseTypeActivity2.class);
			intent.putExtra("houseLayoutId",((HouseLayout)obj).getHouseLayoutId());
			evaluationContext.startActivity(intent);
		}
		
		

	}
	/**
	 * 3个Listview对应3个Adapter，根据activity的版式排列，类型可能为小区 户型 文章
	 * 即重用3个ListView 对应3个Adapter type为对应的值
	 */
	private ListAdapter getAdapter(String type,int position){
		// Builds the sub-list adapter for one layout code of the activity at position, and returns
		// null unless the code is "1", "2" or "3" and the matching related list is non-null and
		// non-empty.
		BaseAdapter adapter = null;
		if("1".equals(type) && evaluationActivities.get(position).getRelationEstates() != null && evaluationActivities.get(position).getRelationEstates().size()>0){
			adapter = new EvaluationEstateAdapter(evaluationContext,evaluationActivities.get(position).getRelationEstates(),isLastListView(type,position));
		}else if("2".equals(type) && evaluationActivities.get(position).getRelationHouseLayouts() != null && evaluationActivities.get(position).getRelationHouseLayouts().size()>0){
			adapter = new EvaluationHouseLayoutAdapter(evaluationContext, evaluationActivities.get(position).getRelationHouseLayouts(),isLastListView(type,position));
		}else if("3".equals(type) && evaluationActivities.get(position).getRelationArticles() != null&& evaluationActivities.get(position).getRelationArticles().size()>0){
			adapter = new EvaluationArticleAdapter(evaluationContext, evaluationActivities.get(position).getRelationArticles(),isLastListView(type,position));
		}
		return adapter;
	}
	
	//判断该类型是否为最下面一个有内容的listview
	private boolean isLastListView(String type,int position){
		boolean isLast = false;
		String[] layouts = evaluationActivities.get(position).getActivityLayoutSort().split("/");
		// Walks the codes from bottom to top, and the first code that has content or equals type
		// decides. For "1/2/3" with no articles and type "2", index 2 is empty and skipped, and
		// index 1 matches, so the result is true; with articles present it stops at index 2 and
		// returns false.
		for (int i=layouts.length-1;i>=0;i--) {
			boolean isHas = isHasLayout(layouts[i],position);
			if(isHas && !type.equals(layouts[i])){
				isLast = false;
				break;
			}
			
			if(type.equals(layouts[i]))
			{
				isLast = true;
				break;
			}
			
		}
		return isLast;
	}
	
	//判断布局里面有没有对应的视图
	private boolean isHasLayout(String type,int position){
		// Applies the same content test getAdapter uses, so a list reported as having content is
		// exactly one that gets an adapter.
		boolean result = false;
		if("1".equals(type) && evaluationActivities.get(position).getRelationEstates() != null && evaluationActivities.get(position).getRelationEstates().size()>0){
			result = true;
		}
		if("2".equals(type) && evaluationActivities.get(position).getRelationHouseLayouts() != null && evaluationActivities.get(position).getRelationHouseLayouts().size()>0){
			result = true;
		}

		if("3".equals(type) && evaluationActivities.get(position).getRelationArticles() != null&& evaluationActivities.get(position).getRelationArticles().size()>0){
			result = true;
		}
		return result;
	}

	
	class ViewHolder { 
		
		TextView evaluationTerm;
		
		ScrollListView firstListview;
		
		ScrollListView twoListview;
		
		ScrollListView threeListview;
		
	} 

}
