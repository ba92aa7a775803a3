/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils, not served; a renderer): the drawing area
 * handed to value formatters; the project's formatters don't read it.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
