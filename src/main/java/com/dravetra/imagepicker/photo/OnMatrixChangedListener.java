/*
 * Callback that is handed a RectF whenever a watched matrix changes.
 */
package com.dravetra.imagepicker.photo;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
