/*
 * Callback that reports a scale change as a factor plus focus point coordinates.
 */
package com.dravetra.imagepicker.photo;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
