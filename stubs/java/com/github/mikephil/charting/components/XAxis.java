/*
 * Stand-in for MPAndroidChart, which is not served: the x axis settings, kept as given.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private int spaceBetweenLabels = 4;
    private int labelsToSkip = -1;
    private XAxisPosition position = XAxisPosition.BOTTOM;

    /** Space between two labels, in characters. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        this.spaceBetweenLabels = spaceCharacters;
    }

    /** Labels left out between two drawn ones; 0 draws every label. */
    public void setLabelsToSkip(int count) {
        this.labelsToSkip = Math.max(0, count);
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
