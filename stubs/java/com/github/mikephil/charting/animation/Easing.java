/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation, not served; a renderer): the easing
 * names the project passes to animateY.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInCubic
    }
}
