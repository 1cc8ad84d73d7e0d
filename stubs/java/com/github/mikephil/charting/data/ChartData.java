/*
 * Stand-in for MPAndroidChart, which is not served: the x labels and the series of one chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Shows or hides the value text of every series. */
    public void setDrawValues(boolean enabled) {
        if (dataSets != null) {
            for (T set : dataSets) {
                set.setDrawValues(enabled);
            }
        }
    }
}
