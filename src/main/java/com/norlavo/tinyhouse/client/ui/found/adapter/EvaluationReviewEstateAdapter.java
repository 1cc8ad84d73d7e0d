/*
 * Fills a nested list with Estate rows, each showing the estate name, its total score as text and
 * five star images, and it colors a label per position. getView reuses recycled rows through a
 * ViewHolder in the tag. It then draws the stars by chaining setStarScoreShow five times on a
 * double score, each call taking the remainder of the one before.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

import java.util.List;

public class EvaluationReviewEstateAdapter extends BaseAdapter {
	

	private Context estateContext;
    private LayoutInflater mInflater;
    private List<Estate> estates;
    
	public EvaluationReviewEstateAdapter(Context context,List<Estate> estates){
		estateContext = context;
		this.estates = estates;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The count follows the list passed in, which the constructor keeps by reference.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_review_estate,
					null);
			holder.estateName = (TextView) convertView
					.findViewById(R.id.evaluation_review_estate_name);
			holder.estateRelate = (TextView) convertView.findViewById(R.id.evaluation_review_estate_relate);
			holder.estateScore1Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score1_img);
            holder.estateScore2Img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_score2_img);
            holder.estateScore3Img = (ImageViewWithBorder)convertView.findViewById(R.id.estate_score3_img);
            holder.estateScore4Img = (ImageViewWithBorder)convertView.findViewById(R.id.estate_score4_img);
            holder.estateScore5Img = (ImageViewWithBorder)convertView.findViewById(R.id.estate_score5_img);
            holder.reviewEstateScore = (TextView)convertView.findViewById(R.id.review_estate_score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.estateName.setText(estates.get(position).getEstateName());
		// Unlike the house layout adapters, the raw total is shown with no floor at zero, and
		// every estate must carry a score object.
		double score = estates.get(position).getEstateScore().getTotalScore();
		holder.reviewEstateScore.setText(score+"分");
        // Trace for 4.5: four calls draw full stars and leave 0.5, and the fifth draws a half
        // star. A score of 2.3 gives two full stars and leaves about 0.3, so the remaining three
        // are gray.
        score = setStarScoreShow(holder.estateScore1Img, score);
        score = setStarScoreShow(holder.estateScore2Img , score);
        score =setStarScoreShow(holder.estateScore3Img , score);
        score = setStarScoreShow(holder.estateScore4Img , score);
        setStarScoreShow(holder.estateScore5Img , score);
        // Only the first row's label is black, and later rows use white. Setting the color in both
        // branches makes a recycled row take the color of its new position.
        if(position!=0){
        	holder.estateRelate.setTextColor(Color.WHITE);
        }else{
			holder.estateRelate.setTextColor(Color.BLACK);
		}
		return convertView;
	}
    /**
     * Uses the same star rule as the house layout adapters, in double. A score of 1 or more draws
     * a full star minus one point, exactly 0.5 draws a half star, and anything else draws a gray star.
     */
    private double  setStarScoreShow(ImageViewWithBorder borders,double score) {
        if(score>=1){
            borders.setImageResource(R.drawable.star);
            score = score-1;
        }else if(score <1 && score == 0.5){
            borders.setImageResource(R.drawable.star_half);
            score = 0;
        }else{
            borders.setImageResource(R.drawable.star_gray);
        }
        return score;
    }

	/**
	 * Child views cached at inflation so recycled rows can skip the lookups.
	 */
	class ViewHolder {
		TextView estateName;
		TextView estateRelate;
		ImageViewWithBorder estateScore1Img,estateScore2Img,estateScore3Img,estateScore4Img,estateScore5Img;
		TextView reviewEstateScore;
	}

}
