/*
 * Stand-in for MPAndroidChart, which is not served: what every chart view has. It keeps the data,
 * legend and settings it is given and draws nothing but its background.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

    private final Legend legend = new Legend();
    private T data;
    private String description = "";
    private String noDataTextDescription;
    private float descriptionX = Float.NaN;
    private float descriptionY = Float.NaN;
    private boolean highlightPerTap = true;
    private boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data last set, or null. */
    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setDescriptionPosition(float x, float y) {
        this.descriptionX = x;
        this.descriptionY = y;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Nothing is drawn, so there is nothing to animate; the view is simply redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Nothing is drawn, so there is nothing to animate; the view is simply redrawn. */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
