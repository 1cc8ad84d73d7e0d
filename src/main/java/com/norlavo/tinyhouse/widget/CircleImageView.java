/*
 * Draws an ImageView's picture clipped to the largest circle inside the padding, then an optional
 * stroked ring of borderWidth pixels in borderColor. The constructors share init, which makes the
 * paint a stroke and swaps the default FIT_CENTER for CENTER_CROP. Setters redraw only when the
 * value changed, and onDraw reuses one Path and one Paint on every frame.
 */
package com.norlavo.tinyhouse.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown as a circle (the largest one that fits), with an optional ring around it.
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth = 0;
	private int borderColor = 0xFFFFFFFF;

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		// A picture fills the circle unless the layout asked for another scale type.
		if (getScaleType() == ScaleType.FIT_CENTER) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}

	/**
	 * Width of the ring in pixels; 0 draws none.
	 */
	public void setBorderWidth(int borderWidth) {
		if (this.borderWidth != borderWidth) {
			// A negative width is stored as 0, which leaves the clip at the full radius and draws
			// no ring.
			this.borderWidth = Math.max(0, borderWidth);
			invalidate();
		}
	}

	public void setBorderColor(int borderColor) {
		if (this.borderColor != borderColor) {
			this.borderColor = borderColor;
			invalidate();
		}
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public int getBorderColor() {
		return borderColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float radius = Math.min(width, height) / 2f;

		clipPath.reset();
		// The clip shrinks by the whole border width so the picture ends where the ring begins: a
		// 100×80 content area gives radius 40, and borderWidth 4 clips the picture to radius 36.
		clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
		// Saving and restoring around the clip limits it to the picture, so the ring drawn
		// afterwards is not cut away.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);

		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so radius minus half the width fills exactly the
			// band between the clip edge and the outer radius: with radius 40 and width 4, the
			// ring is drawn at 38 and covers 36 to 40.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
