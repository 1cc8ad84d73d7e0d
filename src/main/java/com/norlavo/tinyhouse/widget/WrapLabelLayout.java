/*
 * Abstract flow layout that places item views left to right and wraps to a new row when the next
 * child would pass the available width. A subclass supplies getItemView, and initView must be
 * called after construction to add one child per item. onMeasure stores its given width in
 * viewWidth and onLayout reads it, so layout relies on measure having run first.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class WrapLabelLayout<T> extends ViewGroup {
	protected int marginRight;
	protected int marginTop;
	protected List<T> items;
	/**
	 * Rounds to the nearest pixel. For example, 10dp at density 2.0 gives 20.5, truncated to 20,
	 * and at density 1.5 it gives 15.5, truncated to 15.
	 */
	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public WrapLabelLayout(Context context, List<T> items) {
		super(context);
		this.marginRight = dip2px(context,10);
		this.marginTop = dip2px(context,10);
		this.items = items;
	}
	public void initView() {
		for (T item : items) {
			this.addView(getItemView(item));
		}
	}
	private int viewWidth;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		viewWidth = widthSize;
		int width = 0;
		int heightSize = 0;
		// Despite the names, both values are full measure specs in UNSPECIFIED mode, so each child
		// is measured at its natural size whatever the parent allows.
		int widthMode = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int heightMode = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int count = this.getChildCount();
		for (int index = 0; index < count; index++) {
			View child = this.getChildAt(index);
			child.measure(widthMode, heightMode);
			// The first child opens row one, and each later wrap adds that child's height plus
			// marginTop, so every row counts the height of the child that starts it. Example: with
			// widthSize 300, marginRight 20 and children 100 wide, the running width goes 120,
			// then 240, and the third child needs 340 > 300, so it starts row two.
			if (index == 0) {
				heightSize += child.getMeasuredHeight();
				width = 0;
			} else if (child.getMeasuredWidth() + width > widthSize) {
				heightSize += child.getMeasuredHeight() + marginTop;
				width = 0;
			}
			width += child.getMeasuredWidth() + marginRight;
		}
		// The parent's height spec is ignored, and the reported height is just the summed row
		// heights.
		this.setMeasuredDimension(widthSize, heightSize);
	}

	public abstract View getItemView(T item);
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = 0;
		int y = 0;
		int num = getChildCount();
		for (int index = 0; index < num; index++) {
			View child = this.getChildAt(index);
			if (child.getMeasuredWidth() + x > viewWidth) {
				x = 0;
				// The next row starts lower by the wrapping child's height plus marginTop, the
				// same amount onMeasure added to heightSize.
				y += child.getMeasuredHeight() + marginTop;
				child.layout(x, y,
						x + child.getMeasuredWidth(),
						y + child.getMeasuredHeight());

			} else {
				child.layout(x, y,
						x + child.getMeasuredWidth(),
						y + child.getMeasuredHeight());
			}
			// marginRight follows every child, including the last in a row, and counts toward the
			// next fit test.
			x += child.getMeasuredWidth() + marginRight;
		}
	}
}
