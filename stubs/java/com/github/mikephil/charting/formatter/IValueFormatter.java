/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter, not served; a renderer): turns a data
 * value into the text drawn at its point.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
