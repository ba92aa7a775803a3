/*
 * Wires ModifyPasswordTwoActivity to its layout: it finds the two password boxes by id into the
 * activity's fields and sends clicks on the save button to actionClick. unbind() clears the fields
 * and the listener and may run only once.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ModifyPasswordTwoActivity_ViewBinding implements Unbinder {
  private ModifyPasswordTwoActivity target;

  private View saveView;

  @UiThread
  public ModifyPasswordTwoActivity_ViewBinding(ModifyPasswordTwoActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordTwoActivity_ViewBinding(final ModifyPasswordTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText, naming the field in the message.
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.edit_new_password, "field 'passwordEt'", EditText.class);
    target.confirmPasEt = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'confirmPasEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_save, "method 'actionClick'");
    saveView = view;
    // The debouncing listener hands the save button to actionClick, whose switch matches its id.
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
    ModifyPasswordTwoActivity target = this.target;
    // Rejects a second call, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.confirmPasEt = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
