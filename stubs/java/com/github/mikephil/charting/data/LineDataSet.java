/*
 * Stand-in for MPAndroidChart, which is not served: one line of a line chart, with its settings
 * kept as given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet {

    private int circleColor = 0xff8cEAff;
    private float circleSize = 8f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }
}
