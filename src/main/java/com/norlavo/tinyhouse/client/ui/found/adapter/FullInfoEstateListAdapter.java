/*
 * Renders a list of _FullInfoTopic items as rows, each item being a numbered term with a show date
 * and one featured estate. A row shows the estate's name, distance, address, labels, price and
 * cover. Each row also holds a nested ScrollListView, fed by an inner ArticleAdapter over that
 * topic's expert articles. Tapping an article opens HtmlActivity, and tapping anywhere else on the
 * row opens LPActivity2 for the estate. Rows are recycled through a view holder, and both click
 * listeners are attached again on every bind so that they capture the current topic.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.found._FullInfoTopic;
import com.norlavo.tinyhouse.client.ui.lp.LPActivity2;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.constant.house.SaleStateConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.List;

public class FullInfoEstateListAdapter extends BaseAdapter {

	private Context mContext;
	LayoutInflater mInflater;
	/**
	 * Held by reference, so changes the caller makes appear after notifyDataSetChanged.
	 */
	private List<_FullInfoTopic> info;

	public FullInfoEstateListAdapter(Context mContext, List<_FullInfoTopic> info) {

		this.mContext = mContext;
		this.info = info;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(
					R.layout.fullinfoestate_listitem, null);

			holder.time = (TextView) convertView.findViewById(R.id.fullestate_time);
			holder.img = (ImageViewWithBorder) convertView
					.findViewById(R.id.fullestate_img);
			holder.name = (TextView) convertView.findViewById(R.id.fullestate_name);
			holder.distance = (TextView) convertView.findViewById(R.id.fullestate_distance);
			holder.addr = (TextView) convertView.findViewById(R.id.fullestate_addr);
			holder.label = (TextView) convertView.findViewById(R.id.fullestate_label);
			holder.price = (TextView) convertView.findViewById(R.id.fullestate_price);
			holder.state = (ImageView) convertView.findViewById(R.id.fullestate_state);
			holder.listview = (ScrollListView) convertView.findViewById(R.id.fullestate_listview);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Declared final so the click listeners below capture the topic bound to this row; within
		// this method it shadows the info list field.
		final _FullInfoTopic info = (_FullInfoTopic)getItem(position);
		// Shows the term number between a fixed prefix and suffix, followed by the show time in
		// DateUtil's year-month-day format.
		holder.time.setText("第"+info.getTerm()+"期"+"   "+DateUtil.getStringByFormat(info.getShowTime(), DateUtil.dateFormatYMD));
		holder.name.setText(info.getFullInfoEstate().getEstateName());
		// The distance is treated as metres and shown in kilometres through floating-point
		// division, so 2500 becomes 2.5km.
		holder.distance.setText("距您"+info.getFullInfoEstate().getDistance()/1000.0+"km");
		holder.addr.setText(info.getFullInfoEstate().getAddressLabelNames());
		holder.label.setText(info.getFullInfoEstate().getLabelNames());
		
		
		if(info.getFullInfoEstate().getEstatePrice()==null)
			holder.price.setText("暂无报价");
			else
		holder.price.setText(info.getFullInfoEstate().getEstatePrice()+"元/m" +'\u00B2');
		
		ImageLoaderImpl.getInstance().displayImage((info.getFullInfoEstate().getEstateCoverImg()), holder.img, R.drawable.defaultimage, R.drawable.defaultimage, R.drawable.defaultimage);
		
		// A new ArticleAdapter is built on each bind, because a recycled row may still hold
		// another topic's articles.
		ArticleAdapter adapter = new ArticleAdapter(mContext, info.getExpertCommentArticleList());
		holder.listview.setAdapter(adapter);
		// Opens the tapped article in HtmlActivity with its subject name as the title, plus its id
		// and url. The tapped position indexes the topic's article list.
		holder.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, HtmlActivity.class);
                ExpertCommentArticle item = info.getExpertCommentArticleList().get(position);
                String title = info.getExpertCommentArticleList().get(position).getCommentSubject().getSubjectName();
                String url = item.getArticleUrl();
                intent.putExtra("title", title);
                intent.putExtra("id", item.getArticleId());
                intent.putExtra("url", url);
                mContext.startActivity(intent);
			}
		});
		
		
		// The listener covers the whole row, so any tap outside the nested article list opens the
		// estate detail screen, keyed by estateId.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LPActivity2.class);
				intent.putExtra("estateId", info.getFullInfoEstate().getEstateId());
				mContext.startActivity(intent);
			}
		});
		
		// 待售 / 在售 / 售罄
		if(info.getFullInfoEstate().getSaleStateType()==SaleStateConstants.FOR_SALE.code)
			holder.state.setImageResource(R.drawable.housetype_unsaled);
		else if(info.getFullInfoEstate().getSaleStateType()==SaleStateConstants.ON_SALE.code)
			holder.state.setImageResource(R.drawable.housetype_saling);
		else if(info.getFullInfoEstate().getSaleStateType()==SaleStateConstants.SOLD_OUT.code)
			holder.state.setImageResource(R.drawable.housetype_saled);
		holder.state.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView time;
		ImageViewWithBorder img ;
		 TextView  name ;
		 TextView  distance ;
		 TextView  addr ;
		 TextView  label ;
		 TextView price;
		ImageView  state ;
		ScrollListView listview;

	}
	
	/**
	 * Builds article rows without recycling: each call inflates a new view and shows the subject
	 * name in corner brackets before the article title.
	 */
	class ArticleAdapter extends BaseListAdapter<ExpertCommentArticle> {

		public ArticleAdapter(Context context,
				List<ExpertCommentArticle> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.fullestate_articleitem, null);
			TextView subject = (TextView)v.findViewById(R.id.subject);
			TextView title = (TextView)v.findViewById(R.id.title);
			final ExpertCommentArticle article = getItem(position);
			// Every article must carry a comment subject, since its name is read without a null
			// check.
			subject.setText("【"+article.getCommentSubject().getSubjectName()+"】");
			title.setText(article.getArticleName());
			return v;
		}
		
	}

}
