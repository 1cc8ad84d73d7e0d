/*
 * Stand-in for the RangeBar widget in the modified form the app used, which is not served: a bar
 * with one tick per label and two thumbs that sit on ticks. A touch moves the nearest thumb with
 * the finger; on release it snaps to the nearest tick, and when either thumb's tick changed the
 * listener hears it. The "value" of a thumb is its tick's label read as a number (0 when the
 * label is not one, e.g. 无限); its "X" is its position in pixels, which setThumbIndices(float,
 * float) takes back to put the thumbs on the ticks nearest those positions.
 */
package com.edmodo.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar);
    }

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ArrayList<String> labels = new ArrayList<String>();
    private int textPadding;
    private Drawable thumbNormal;
    private Drawable thumbPressed;
    private OnRangeBarChangeListener listener;

    private int leftIndex;
    private int rightIndex;
    /** Thumb positions given before the view had a size, applied once it has one. */
    private float pendingLeftX = Float.NaN;
    private float pendingRightX = Float.NaN;

    /** The thumb being dragged: 0 none, -1 left, 1 right. */
    private int dragging;
    private float dragX;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xff33b5e5);
        linePaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        textPadding = (int) (16 * density);
        rightIndex = tickCount() - 1;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /** One tick per label, left to right. */
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        int last = tickCount() - 1;
        leftIndex = Math.min(leftIndex, last);
        rightIndex = Math.min(rightIndex, last);
        requestLayout();
        invalidate();
    }

    /** Distance in pixels from the bar to the labels' baseline. */
    public void setTextPadding(int padding) {
        this.textPadding = padding;
        requestLayout();
        invalidate();
    }

    /** Label text size in pixels. */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    /** Thickness of the bar in dp. */
    public void setBarWeight(float weight) {
        barPaint.setStrokeWidth(weight * density);
        invalidate();
    }

    public void setConnectingLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Thickness of the line between the thumbs in dp. */
    public void setConnectingLineWeight(float weight) {
        linePaint.setStrokeWidth(weight * density);
        invalidate();
    }

    /** Drawable resource of a thumb at rest. */
    public void setThumbImageNormal(int resId) {
        thumbNormal = getResources().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    /** Drawable resource of a thumb being dragged. */
    public void setThumbImagePressed(int resId) {
        thumbPressed = getResources().getDrawable(resId);
        invalidate();
    }

    /** Puts the thumbs on these ticks (kept within the bar, left not after right). */
    public void setThumbIndices(int left, int right) {
        int last = tickCount() - 1;
        leftIndex = clamp(Math.min(left, right), 0, last);
        rightIndex = clamp(Math.max(left, right), 0, last);
        pendingLeftX = Float.NaN;
        pendingRightX = Float.NaN;
        invalidate();
    }

    /** Puts the thumbs on the ticks nearest these x positions in pixels, as getLeftX/getRightX gave them. */
    public void setThumbIndices(float leftX, float rightX) {
        if (getWidth() == 0) {
            pendingLeftX = leftX;
            pendingRightX = rightX;
            return;
        }
        setThumbIndices(nearestTick(leftX), nearestTick(rightX));
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    /** The left thumb's label as a whole number; 0 when it is not a number. */
    public int getLeftValue() {
        return valueAt(leftIndex);
    }

    /** The right thumb's label as a whole number; 0 when it is not a number. */
    public int getRightValue() {
        return valueAt(rightIndex);
    }

    /** The left thumb's x position in pixels. */
    public float getLeftX() {
        return getWidth() == 0 && !Float.isNaN(pendingLeftX) ? pendingLeftX : tickX(leftIndex);
    }

    /** The right thumb's x position in pixels. */
    public float getRightX() {
        return getWidth() == 0 && !Float.isNaN(pendingRightX) ? pendingRightX : tickX(rightIndex);
    }

    private int tickCount() {
        return Math.max(2, labels.size());
    }

    private int valueAt(int index) {
        if (index < 0 || index >= labels.size()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(labels.get(index).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private float thumbHalfWidth() {
        return thumbNormal != null && thumbNormal.getIntrinsicWidth() > 0 ? thumbNormal.getIntrinsicWidth() / 2f
                : 12 * density;
    }

    private float thumbHalfHeight() {
        return thumbNormal != null && thumbNormal.getIntrinsicHeight() > 0 ? thumbNormal.getIntrinsicHeight() / 2f
                : 12 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + Math.max(thumbHalfWidth(), textPaint.getTextSize());
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - Math.max(thumbHalfWidth(), textPaint.getTextSize());
    }

    private float barY() {
        return getPaddingTop() + thumbHalfHeight();
    }

    private float tickX(int index) {
        return barLeft() + index * (barRight() - barLeft()) / (tickCount() - 1);
    }

    private int nearestTick(float x) {
        float step = (barRight() - barLeft()) / (tickCount() - 1);
        if (step <= 0) {
            return 0;
        }
        return clamp(Math.round((x - barLeft()) / step), 0, tickCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float wanted = getPaddingTop() + thumbHalfHeight() + Math.max(thumbHalfHeight(), textPadding + fm.descent)
                + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) Math.ceil(wanted), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && !Float.isNaN(pendingLeftX)) {
            setThumbIndices(nearestTick(pendingLeftX), nearestTick(pendingRightX));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        float tickHalf = 3 * density;
        for (int i = 0; i < tickCount(); i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - tickHalf, x, y + tickHalf, barPaint);
            if (i < labels.size()) {
                canvas.drawText(labels.get(i), x, y + textPadding, textPaint);
            }
        }
        float leftX = dragging == -1 ? dragX : tickX(leftIndex);
        float rightX = dragging == 1 ? dragX : tickX(rightIndex);
        canvas.drawLine(leftX, y, rightX, y, linePaint);
        drawThumb(canvas, leftX, y, dragging == -1);
        drawThumb(canvas, rightX, y, dragging == 1);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        Drawable d = pressed && thumbPressed != null ? thumbPressed : thumbNormal;
        if (d == null) {
            canvas.drawCircle(x, y, thumbHalfWidth(), linePaint);
            return;
        }
        int hw = (int) thumbHalfWidth();
        int hh = (int) thumbHalfHeight();
        d.setBounds((int) x - hw, (int) y - hh, (int) x + hw, (int) y + hh);
        d.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            float l = tickX(leftIndex);
            float r = tickX(rightIndex);
            float toLeft = Math.abs(x - l);
            float toRight = Math.abs(x - r);
            // With both thumbs on one tick, the side of the touch decides.
            dragging = toLeft < toRight || (toLeft == toRight && x < l) ? -1 : 1;
            dragX = x;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            invalidate();
            return true;
        case MotionEvent.ACTION_MOVE:
            if (dragging != 0) {
                dragX = dragging == -1 ? Math.min(x, tickX(rightIndex)) : Math.max(x, tickX(leftIndex));
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging == 0) {
                return true;
            }
            int oldLeft = leftIndex;
            int oldRight = rightIndex;
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                int tick = nearestTick(dragX);
                if (dragging == -1) {
                    leftIndex = Math.min(tick, rightIndex);
                } else {
                    rightIndex = Math.max(tick, leftIndex);
                }
            }
            dragging = 0;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            invalidate();
            if ((oldLeft != leftIndex || oldRight != rightIndex) && listener != null) {
                listener.onIndexChangeListener(this);
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
