/*
 * Shows a score in a star row: full or half stars on the first five ImageView children and the
 * score text in the sixth, a TextView.
 */
package com.norlavo.tinyhouse.client.util;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;

/**
 *  房间点评、楼盘点评的五角星设置颜色的工具类
 */
public class StarColorUtil {

    public static void setStarColor(LinearLayout view, Float score){
        // 如果评分超出上限  则设置为未评分
        if(score > 5){
            score = 0f;
        }
        float i;
        for(i =1;i<=score;i++){
            ((ImageView) view.getChildAt((int) (i-1))).setImageResource(R.drawable.star);

        }

        // For 3.5 the loop stops at i = 4; 4 - 3.5 = 0.5 < 1, so child 3 shows a half star.
        if((i-score)<1){
            ((ImageView) view.getChildAt((int) (i-1))).setImageResource(R.drawable.star_half);
        }
        ((TextView)view.getChildAt(5)).setText(String.valueOf(score));
    }
}
