/*
 * Callback for a tap that lands outside the photo inside an ImageView.
 */
package com.dravetra.imagepicker.photo;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
