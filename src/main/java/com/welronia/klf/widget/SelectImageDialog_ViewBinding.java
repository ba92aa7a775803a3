/*
 * Wires the take-photo, pick-photo and cancel buttons of a SelectImageDialog to its single onClick
 * method, which tells them apart by the view it receives. Each listener is a
 * DebouncingOnClickListener, so a quick repeat tap is dropped. unbind detaches the listeners and
 * may run only once.
 */
package com.welronia.klf.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class SelectImageDialog_ViewBinding implements Unbinder {
  /**
   * Used only to detect a second unbind; the three view fields below hold the buttons so that
   * their listeners can be removed.
   */
  private SelectImageDialog target;

  private View btnTakePhotoView;
  private View btnPickPhotoView;
  private View btnCancelView;

  @UiThread
  public SelectImageDialog_ViewBinding(final SelectImageDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'onClick'");
    btnTakePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pick_photo, "method 'onClick'");
    btnPickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the dialog, and nulling the field drops the
    // reference to the button.
    btnTakePhotoView.setOnClickListener(null);
    btnTakePhotoView = null;
    btnPickPhotoView.setOnClickListener(null);
    btnPickPhotoView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
