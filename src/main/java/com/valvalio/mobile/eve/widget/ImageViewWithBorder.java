/*
 * Draws a stroke rectangle over the image after the normal drawing, but only once setBorderColor
 * has been called. Until then onDraw adds nothing.
 */
package com.valvalio.mobile.eve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with a thin border drawn over its edges once a border colour is set.
 */
public class ImageViewWithBorder extends ImageView {

	private static final float BORDER_WIDTH = 2f;

	private final Paint borderPaint = new Paint();

	private boolean hasBorder = false;

	public ImageViewWithBorder(Context context) {
		super(context);
		initPaint();
	}

	public ImageViewWithBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(BORDER_WIDTH);
		borderPaint.setAntiAlias(true);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		hasBorder = true;
		// invalidate makes the new colour appear without waiting for another redraw.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (hasBorder) {
			// Half the stroke width is inset on each side, so the whole 2-pixel line stays inside
			// the view's bounds.
			float half = BORDER_WIDTH / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
		}
	}
}
