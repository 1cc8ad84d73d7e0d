/*
 * Stand-in for MPAndroidChart, which is not served: a y axis' settings, kept as given.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;
    private float axisMaxValue = Float.NaN;
    private float axisMinValue = Float.NaN;
    private float spaceBottom = 10f;
    private boolean startAtZero = true;
    private float yOffset;
    private int labelCount = 6;
    private boolean forceLabels;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    /** Space below the lowest value, in percent of the range. */
    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** @param force whether exactly count labels are drawn */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }
}
