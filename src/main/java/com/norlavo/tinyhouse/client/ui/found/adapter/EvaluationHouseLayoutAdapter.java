/*
 * Binds a list of HouseLayout items to rows inflated from evaluation_houselayout. Each row shows a
 * name, type text, area in square metres, a numeric score and five star images. getView inflates a
 * row only when no recycled view is passed in, caches its child views in a ViewHolder stored as
 * the view's tag, then refills every field from the item at that position. The score is drawn by
 * passing it through setStarScoreShow five times, each call taking what the previous star left
 * over. The isLastView flag, fixed at construction, decides whether the final row hides its
 * divider image.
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
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.List;

public class EvaluationHouseLayoutAdapter extends BaseAdapter{
	
	private Context houseLayoutContext;
    private LayoutInflater mInflater;
    private List<HouseLayout> houseLayouts;
    /**
     * When true, the row at the last position hides its divider line; when false, every row shows
     * it.
     */
    private boolean isLastView;
    
	public EvaluationHouseLayoutAdapter(Context context,List<HouseLayout> houseLayouts,boolean isLastView){
		houseLayoutContext = context;
		this.houseLayouts = houseLayouts;
		mInflater = LayoutInflater.from(context);
		this.isLastView = isLastView;
		
	}
	@Override
	public int getCount() {
		// The count follows the list given to the constructor, which is kept by reference rather
		// than copied.
		return houseLayouts.size();
	}

	@Override
	public Object getItem(int position) {
		return houseLayouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id belongs to whatever item sits there now.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_houselayout,
					null);
			holder.houseLayoutName = (TextView) convertView
					.findViewById(R.id.houselayout_name);
			holder.houseLayoutArea = (TextView) convertView
					.findViewById(R.id.houselayout_area);
			holder.houseLayoutScore = (TextView) convertView
					.findViewById(R.id.houselayout_score);
			holder.houseLayoutType = (TextView)convertView.findViewById(R.id.houselayout_type);
            holder.houseLayoutStar1Img = (ImageViewWithBorder) convertView.findViewById(R.id.houseLayout_star1_img);
            holder.houseLayoutStar2Img = (ImageViewWithBorder) convertView.findViewById(R.id.houseLayout_star2_img);
            holder.houseLayoutStar3Img = (ImageViewWithBorder)convertView.findViewById(R.id.houseLayout_star3_img);
            holder.houseLayoutStar4Img = (ImageViewWithBorder)convertView.findViewById(R.id.houseLayout_star4_img);
            holder.houseLayoutStar5Img = (ImageViewWithBorder)convertView.findViewById(R.id.houseLayout_star5_img);
            holder.evaluationLine = (ImageView)convertView.findViewById(R.id.evaluation_line_icon);
			// Storing the holder as the tag lets a recycled row reach its child views again
			// without repeating the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String houseLayoutSetName = "";
		// A null name, type or area becomes empty text, so a recycled row never keeps the previous
		// item's values.
		if(houseLayouts.get(position).getHouseLayoutName()==null){
			houseLayoutSetName = ""; 
		}else{
			houseLayoutSetName = houseLayouts.get(position).getHouseLayoutName();
		}
		holder.houseLayoutName.setText(houseLayoutSetName);
		String houseLayoutSetType = "";
		if(houseLayouts.get(position).getHouseLayoutInfo()==null){
			houseLayoutSetType = "";
		}else{
			houseLayoutSetType = houseLayouts.get(position).getHouseLayoutInfo();
		}
		holder.houseLayoutType.setText(houseLayoutSetType);
		String houseLayoutSetArea = "";
		if(houseLayouts.get(position).getBuildingArea()==null){
			houseLayoutSetArea = "";
		}else{
			// The unit sign is added only when an area exists, so a missing area leaves the field
			// blank instead of showing the unit alone.
			houseLayoutSetArea = houseLayouts.get(position).getBuildingArea() + "㎡";
		}
		holder.houseLayoutArea.setText(houseLayoutSetArea);
		float score = 0.0f;
		// A zero or negative score is shown as 0.0 and gives five gray stars; a score of 3.5 shows
		// as 3.5分.
		if(houseLayouts.get(position).getScore()>0){
			score =houseLayouts.get(position).getScore();
		}
		holder.houseLayoutScore.setText(score + "分");
        // Trace for 3.5: the first three calls draw full stars and leave 0.5, the fourth draws a
        // half star and returns 0, and the fifth draws gray. A score of 3.7 leaves about 0.7,
        // which is neither at least 1 nor exactly 0.5, so stars four and five are gray.
        score = setStarScoreShow(holder.houseLayoutStar1Img, score);
        score = setStarScoreShow(holder.houseLayoutStar2Img , score);
        score =setStarScoreShow(holder.houseLayoutStar3Img , score);
        score = setStarScoreShow(holder.houseLayoutStar4Img , score);
        setStarScoreShow(holder.houseLayoutStar5Img , score);
        // Both branches set the visibility because a recycled row may still carry the state of
        // another position.
        if(isLastView && position == getCount()-1){
        	holder.evaluationLine.setVisibility(View.GONE);
        }else{
        	holder.evaluationLine.setVisibility(View.VISIBLE);
        }
		return convertView;
	}
    /**
     * A score of 1 or more draws a full star and subtracts one. Exactly 0.5 draws a half star and
     * sets the score to zero. Any other value below 1 draws a gray star. The returned value is what is left
     * for the next star.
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
	 * Child views found once when the row is inflated; recycled rows read them back from the tag.
	 */
	class ViewHolder {
		TextView houseLayoutName;
		TextView houseLayoutArea;
		TextView houseLayoutScore;
		ImageViewWithBorder houseLayoutStar1Img,houseLayoutStar2Img,houseLayoutStar3Img,houseLayoutStar4Img,houseLayoutStar5Img;
		TextView houseLayoutType;
		ImageView evaluationLine;
	}

}
