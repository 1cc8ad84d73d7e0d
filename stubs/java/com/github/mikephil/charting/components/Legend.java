/*
 * Stand-in for MPAndroidChart, which is not served: a chart's legend settings, kept as given.
 */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Each enum holds one value, unlike MPAndroidChart's several, and settings are stored unread, so
 * no legend appears.
 */
public class Legend {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private boolean enabled = true;
    private LegendForm form = LegendForm.CIRCLE;
    private float formSize = 8f;
    private Typeface typeface;
    private float textSize = 10f;
    private int textColor = 0xff000000;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }
}
