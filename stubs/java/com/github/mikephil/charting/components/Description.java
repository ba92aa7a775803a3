/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components, not served; a renderer): the chart's
 * description text (not drawn).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
