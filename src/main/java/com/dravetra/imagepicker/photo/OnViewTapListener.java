/*
 * Callback for a tap on a View, with the tap's x and y.
 */
package com.dravetra.imagepicker.photo;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
