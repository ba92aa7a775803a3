/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components, not served; a renderer): a y axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }
}
