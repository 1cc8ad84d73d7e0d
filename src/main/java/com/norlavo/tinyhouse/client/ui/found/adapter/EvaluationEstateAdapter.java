/*
 * Supplies the estate rows for one sub-list of an evaluation row: the name, five sub-scores, the
 * total score and a five-star rating derived from that total. Each sub-score label opens a screen
 * for that aspect of the estate, passing the estate id, or the whole estate for the house-layout
 * screen. As in the article adapter, isLastView from the parent adapter decides whether the final
 * row hides its divider.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.estate.PinPaiActivity;
import com.norlavo.tinyhouse.client.ui.estate.PinZhiActivity;
import com.norlavo.tinyhouse.client.ui.estate.XiaoQuActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.List;

/**
 * 口碑详情listivew的小区Adapter
 */
public class EvaluationEstateAdapter extends BaseAdapter {
	
	private Context estateContext;
	private LayoutInflater mInflater;
	private List<Estate> estates;
	/**
	 * Set by the parent adapter when this is the lowest sub-list with content; combined with the
	 * last position it hides the divider.
	 */
	private boolean isLastView;
	
	public EvaluationEstateAdapter(Context context,List<Estate> estates,boolean isLastView){
		estateContext = context;
		this.estates = estates;
		this.mInflater = LayoutInflater.from(context);
		this.isLastView = isLastView;
	}
	
	@Override
	public int getCount() {
		return estates.size();
	}

	@Override
	public Object getItem(int position) {
		return estates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// All thirteen views are looked up and cached in a ViewHolder tag only for new rows;
		// recycled rows reuse them and are fully rebound below.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_estate, null);
			
			holder.estateName = (TextView) convertView.findViewById(R.id.estate_name);
			holder.estateLocation = (TextView) convertView.findViewById(R.id.estate_location);
			holder.estateCommunity = (TextView) convertView.findViewById(R.id.estate_community);
			holder.estateHouseLayout = (TextView) convertView.findViewById(R.id.estate_houseLayout);
			holder.estateQuality = (TextView) convertView.findViewById(R.id.estate_quality);
			holder.estateBrand = (TextView) convertView.findViewById(R.id.estate_brand);
			holder.estateScore1Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score1_img);
			holder.estateScore2Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score2_img);
			holder.estateScore3Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score3_img);
			holder.estateScore4Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score4_img);
			holder.estateScore5Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score5_img);
			holder.evaluationLine = (ImageView) convertView.findViewById(R.id.evaluation_line_icon);
			holder.estateScore = (TextView) convertView.findViewById(R.id.estate_score);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.estateName.setText(estates.get(position).getEstateName());//名称
		// Each sub-score label reads as the aspect name, a line break, the value and the 分 suffix;
		// when the estate has no score object the value is "-".
		holder.estateLocation.setText("位置\n"+(estates.get(position).getEstateScore()== null?"-":String.valueOf(estates.get(position).getEstateScore().getLoactionScore()))+"分");//位置分
		holder.estateCommunity.setText("小区\n"+(estates.get(position).getEstateScore()== null ?"-":String.valueOf(estates.get(position).getEstateScore().getCommunityScore()))+"分");//小区分
		holder.estateHouseLayout.setText("户型\n"+(estates.get(position).getEstateScore()== null ?"-":String.valueOf(estates.get(position).getEstateScore().getHouseTypeScore()))+"分");//户型分
		holder.estateQuality.setText("品质\n"+(estates.get(position).getEstateScore()== null ?"-":String.valueOf(estates.get(position).getEstateScore().getQualityScore()))+"分");//设计品质分
		holder.estateBrand.setText("品牌\n"+(estates.get(position).getEstateScore() == null?"-":String.valueOf(estates.get(position).getEstateScore().getBrandScore()))+"分");//品牌分
		// A missing score object counts as 0.0, which shows "0.0分" and five gray stars.
		double score = estates.get(position).getEstateScore() == null ? 0.0 : estates.get(position).getEstateScore().getTotalScore();
		holder.estateScore.setText(score+"分");//总得分
		// The remaining score is passed through the five star views in order, each call using up
		// one point. For example, 3.5 gives three full stars, then the exact 0.5 draws a half star
		// and drops to 0, leaving the fifth star gray.
		score = setStarScoreShow(holder.estateScore1Img, score);
		score = setStarScoreShow(holder.estateScore2Img, score);
		score = setStarScoreShow(holder.estateScore3Img, score);
		score = setStarScoreShow(holder.estateScore4Img, score);
		setStarScoreShow(holder.estateScore5Img, score);
		
		//最后一个listview最后一个View隐藏分割线
		if(isLastView && position == getCount()-1){
			holder.evaluationLine.setVisibility(View.GONE);
		}else{
			// A recycled row may carry a hidden divider, so every row that is not the last sets it
			// visible again.
			holder.evaluationLine.setVisibility(View.VISIBLE);
		}
		
		// Captured as final so the listeners below open the estate bound to this row; they are
		// replaced on every bind because the row may be recycled for another estate.
		final Estate estate = estates.get(position);
		holder.estateLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(estateContext, LPOutterActivity.class);
				intent.putExtra("estateId", estate.getEstateId());
				estateContext.startActivity(intent);
			}
		});
		holder.estateCommunity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(estateContext, XiaoQuActivity.class);
				intent.putExtra("estateId", estate.getEstateId());
				estateContext.startActivity(intent);
			}
		});
		
		holder.estateHouseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other four labels, which send only the id, the house-layout screen
				// receives the whole Estate under "estate" plus item 0.
				Intent intent = new Intent(estateContext,HouseTypeActivity.class);
				intent.putExtra("estate",estate);
				intent.putExtra("item",0);
				estateContext.startActivity(intent);
			}
		});
		
		holder.estateQuality.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(estateContext, PinZhiActivity.class);
				intent.putExtra("estateId", estate.getEstateId());
				estateContext.startActivity(intent);
			}
		});
		
		holder.estateBrand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(estateContext, PinPaiActivity.class);
				intent.putExtra("estateId", estate.getEstateId());
				estateContext.startActivity(intent);
				
			}
		});
			
		return convertView;
	}
	
	class ViewHolder { 
		
		TextView estateName;
		
		TextView estateLocation;
		
		TextView estateCommunity;
		
		TextView estateHouseLayout;
		
		TextView estateQuality;
		
		TextView estateBrand;
		
		TextView estateScore;
		
		ImageViewWithBorder estateScore1Img;
		
		ImageViewWithBorder estateScore2Img;
		
		ImageViewWithBorder estateScore3Img;
		
		ImageViewWithBorder estateScore4Img;
		
		ImageViewWithBorder estateScore5Img;
		
		ImageView evaluationLine;
	} 
	
	/**
	 * Draws one star and returns the score still left. At least 1 gives a full star and subtracts
	 * 1; exactly 0.5 gives a half star and returns 0; anything else gives a gray star and leaves
	 * the score unchanged. So 3.7 yields three full stars and then, with about 0.7 left, two gray
	 * ones.
	 */
	private double setStarScoreShow(ImageViewWithBorder view,double score){
		
		if(score >= 1){
			view.setImageResource(R.drawable.star);
			score = score -1;
		}else if(score <1 && score == 0.5)
		{
			view.setImageResource(R.drawable.star_half);
			score = 0.0;
		}else{
			view.setImageResource(R.drawable.star_gray);
		}
		return score;
	}

}
