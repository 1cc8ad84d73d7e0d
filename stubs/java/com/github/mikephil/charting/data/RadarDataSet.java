/*
 * Stand-in for MPAndroidChart, which is not served: the shape of a radar chart, with its
 * settings (including a gradient fill by shader colours) kept as given.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends DataSet {

    private boolean drawFilled;
    private int fillAlpha = 85;
    private boolean shaderEnabled;
    private int[] shaderColors;

    public RadarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setShaderEnabled(boolean enabled) {
        this.shaderEnabled = enabled;
    }

    public void setShaderColors(int[] colors) {
        this.shaderColors = colors;
    }
}
