/*
 * Wires ModifyPasswordOneActivity to its layout: the constructor looks up four views by id into
 * the activity's fields and routes clicks on the get-code text and the next-step button to
 * actionClick. unbind() undoes this once, clearing the fields and both listeners.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ModifyPasswordOneActivity_ViewBinding implements Unbinder {
  private ModifyPasswordOneActivity target;

  private View getCodeView;
  private View nextStepView;

  @UiThread
  public ModifyPasswordOneActivity_ViewBinding(ModifyPasswordOneActivity target) {
    // With no root given, the window's decor view is used, so ids are searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordOneActivity_ViewBinding(final ModifyPasswordOneActivity target,
      View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.text_notice, "field 'noticeTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'phoneEt'", EditText.class);
    // The get-code view is both a field and a click target, so it is looked up once and then cast
    // to TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_get_code, "field 'getcodeTv' and method 'actionClick'");
    target.getcodeTv = Utils.castView(view, R.id.text_get_code, "field 'getcodeTv'", TextView.class);
    getCodeView = view;
    // The debouncing listener passes the clicked view to actionClick, whose switch picks the
    // action by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_next_step, "method 'actionClick'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordOneActivity target = this.target;
    // A second unbind() is rejected, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTv = null;
    target.phoneEt = null;
    target.getcodeTv = null;
    target.codeEt = null;

    // Removing the listeners drops the views' references to the activity, so a view that outlives
    // the screen does not keep it alive.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
