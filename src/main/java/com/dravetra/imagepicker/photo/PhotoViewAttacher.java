package com.dravetra.imagepicker.photo;

import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable and reports taps on the photo and on the view to this package's
 * listeners. The zoom, pan and tap detection is done by PhotoView 1.x
 * (uk.co.senab.photoview.PhotoViewAttacher), which this class wraps.
 */
public class PhotoViewAttacher {
    private final uk.co.senab.photoview.PhotoViewAttacher mAttacher;

    public PhotoViewAttacher(ImageView imageView) {
        mAttacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
    }

    /**
     * A tap inside the displayed photo; x and y are fractions (0..1) of the photo's width and
     * height.
     */
    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        if (listener == null) {
            mAttacher.setOnPhotoTapListener(null);
            return;
        }
        mAttacher.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap((ImageView) view, x, y);
            }
        });
    }

    /**
     * A tap on the view outside the photo; x and y are in view pixels.
     */
    public void setOnViewTapListener(final OnViewTapListener listener) {
        if (listener == null) {
            mAttacher.setOnViewTapListener(null);
            return;
        }
        mAttacher.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onViewTap(view, x, y);
            }
        });
    }

    /**
     * Recomputes the scale and bounds after the ImageView's drawable changed.
     */
    public void update() {
        mAttacher.update();
    }
}
