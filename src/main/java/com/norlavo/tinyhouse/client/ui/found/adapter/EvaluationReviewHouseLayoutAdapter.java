/*
 * Fills a nested list with HouseLayout rows, each showing name, type text, area with ㎡, a score
 * and five star images, plus a label colored by position. getView recycles rows through a
 * ViewHolder tag and floors the score at zero. It then spends the score across the five star
 * images through setStarScoreShow, with the remainder of each call feeding the next.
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
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.List;

public class EvaluationReviewHouseLayoutAdapter extends BaseAdapter{

	private Context houseLayoutContext;
    private LayoutInflater mInflater;
    private List<HouseLayout> houseLayouts;
    
	public EvaluationReviewHouseLayoutAdapter(Context context,List<HouseLayout> houseLayouts){
		houseLayoutContext = context;
		this.houseLayouts = houseLayouts;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The count follows the list given to the constructor, which is held by reference.
		return houseLayouts.size();
	}

	@Override
	public Object getItem(int position) {
		return houseLayouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_review_houselayout,
					null);
			holder.houseLayoutRelate = (TextView) convertView
					.findViewById(R.id.evaluation_review_houselaout_relate);
			holder.houseLayoutName = (TextView) convertView
					.findViewById(R.id.evaluation_review_houselayout_name);
			holder.houseLayoutArea = (TextView) convertView
					.findViewById(R.id.evaluation_review_houselayout_area);
			holder.houseLayoutType = (TextView)convertView.findViewById(R.id.evaluation_review_houselayout_type);
            holder.houseLayoutScore = (TextView)convertView.findViewById(R.id.review_houselayout_score);
			holder.houseLayoutStar1Img = (ImageViewWithBorder) convertView.findViewById(R.id.review_houselayout_score1_img);
            holder.houseLayoutStar2Img = (ImageViewWithBorder) convertView.findViewById(R.id.review_houselayout_score2_img);
            holder.houseLayoutStar3Img = (ImageViewWithBorder)convertView.findViewById(R.id.review_houselayout_score3_img);
            holder.houseLayoutStar4Img = (ImageViewWithBorder)convertView.findViewById(R.id.review_houselayout_score4_img);
            holder.houseLayoutStar5Img = (ImageViewWithBorder)convertView.findViewById(R.id.review_houselayout_score5_img);
			// Keeping the holder in the tag lets recycled rows skip repeated findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name, type and area are set straight from the item, without the empty-text fallback used
		// in EvaluationHouseLayoutAdapter.
		holder.houseLayoutName.setText(houseLayouts.get(position).getHouseLayoutName());
		holder.houseLayoutType.setText(houseLayouts.get(position).getHouseLayoutInfo());
		holder.houseLayoutArea.setText(houseLayouts.get(position).getBuildingArea()+"㎡");
		float score = 0.0f;
		// A zero or negative score shows as 0.0分 with five gray stars. A score of 2.5 shows 2.5分
		// with two full stars, one half star and two gray.
		if(houseLayouts.get(position).getScore()>0){
			score =houseLayouts.get(position).getScore();
		}
		holder.houseLayoutScore.setText(score + "分");
        // Each call returns what is left after its star. A score of 5 gives five full stars, and
        // anything above 5 still draws only five, since there are five images.
        score = setStarScoreShow(holder.houseLayoutStar1Img, score);
        score = setStarScoreShow(holder.houseLayoutStar2Img , score);
        score =setStarScoreShow(holder.houseLayoutStar3Img , score);
        score = setStarScoreShow(holder.houseLayoutStar4Img , score);
        setStarScoreShow(holder.houseLayoutStar5Img , score);
        // Row 0's label is black and later rows are white; setting both cases keeps recycled rows
        // correct.
        if(position!=0){
        	holder.houseLayoutRelate.setTextColor(Color.WHITE);
        }else{
			holder.houseLayoutRelate.setTextColor(Color.BLACK);
		}
		return convertView;
	}
    
    /**
     * A score of 1 or more draws a full star and subtracts one. Exactly 0.5 draws a half star and
     * sets the score to zero. Any other value draws a gray star. The returned remainder goes to the
     * next star.
     */
    private float  setStarScoreShow(ImageViewWithBorder borders,float score) {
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
	 * Views found once per inflated row, including the label whose color depends on position.
	 */
	class ViewHolder {
		TextView houseLayoutRelate;
		TextView houseLayoutName;
		TextView houseLayoutArea;
		TextView houseLayoutType;
		TextView houseLayoutScore;
		ImageViewWithBorder houseLayoutStar1Img,houseLayoutStar2Img,houseLayoutStar3Img,houseLayoutStar4Img,houseLayoutStar5Img;
	}
}
