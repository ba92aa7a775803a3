/*
 * Callback for a tap on the photo, with its ImageView and the x, y coordinates.
 */
package com.dravetra.imagepicker.photo;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
