/*
 * Gives every RecyclerView item the same offsets, read from dimension resources in left, top,
 * right, bottom order.
 */
package com.norlavo.tinyhouse.client.ui.apponit;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *  RecyclerView item样式，用于设置margin 和 padding
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int [] paddings;

    /**
     * Takes one dimension resource id per side; a null array leaves paddings null, and an array
     * whose length is not four is stored, but then getItemOffsets sets no offsets.
     */
    public MarginDecoration(Context context,int []resIds) {
        if (resIds != null ){
            paddings = new int[resIds.length];
            for (int i=0; i<paddings.length; i++){
                int paddingId = context.getResources().getDimensionPixelSize(resIds[i]);
                paddings[i] = paddingId;
            }
        }
    }

    /**
     * Uses the one dimension for all four sides.
     */
    public MarginDecoration(Context context,int resId) {
        paddings = new int[4];
        for (int i=0; i<paddings.length; i++){
            paddings[i] = context.getResources().getDimensionPixelSize(resId);
        }

    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ( paddings != null && paddings.length == 4){
            outRect.set(paddings[0],paddings[1],paddings[2],paddings[3]);
        }
    }
}
