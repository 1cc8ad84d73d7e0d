/*
 * Draws a divider line after each RecyclerView child. getItemOffsets reserves a gap of `size`
 * pixels after every item, the last one included. onDraw then paints a filled rectangle of the
 * same thickness into each gap. Both methods branch on the orientation passed to the constructor,
 * so the gap and the line stay in the same place.
 */
package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norlavo.tinyhouse.R;

/**
 * A thin line between the items of a RecyclerView; its thickness is a dimension resource.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final int size;
	private final int orientation;
	private final Paint paint;

	/**
	 * @param dimenRes thickness of the line, e.g. R.dimen.padding_0_5
	 * @param orientation LinearLayoutManager.VERTICAL (lines between rows) or HORIZONTAL
	 */
	public DividerItemDecoration(Context context, int dimenRes, int orientation) {
		// The value is clamped to at least one pixel, so a zero dimension still gives a visible
		// line.
		this.size = Math.max(1, context.getResources().getDimensionPixelSize(dimenRes));
		this.orientation = orientation;
		this.paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color._c9c9c9));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Any orientation other than VERTICAL is treated as horizontal. The gap goes below each
		// item for VERTICAL and to its right otherwise.
		if (orientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, size);
		} else {
			outRect.set(0, 0, size, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == LinearLayoutManager.VERTICAL) {
				// The line starts past the child's bottom margin, which is where the offset gap
				// begins. Example: a child with bottom 200, bottomMargin 8 and size 1 gets a line
				// from y 208 to 209. It spans the parent's width minus its left and right padding.
				int top = child.getBottom() + params.bottomMargin;
				c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
						top + size, paint);
			} else {
				// This mirrors the vertical case: the line begins after the right margin and runs
				// from the top padding to the bottom padding.
				int left = child.getRight() + params.rightMargin;
				c.drawRect(left, parent.getPaddingTop(), left + size,
						parent.getHeight() - parent.getPaddingBottom(), paint);
			}
		}
	}
}
