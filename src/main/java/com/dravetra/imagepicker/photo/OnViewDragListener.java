/*
 * Callback that receives the drag distances dx and dy along each axis.
 */
package com.dravetra.imagepicker.photo;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
