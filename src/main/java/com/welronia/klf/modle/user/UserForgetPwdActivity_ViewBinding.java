/*
 * Connects the forget-password screen's layout to its fields and its click handler. Each required
 * view is looked up under the source view, cast to the field's type and assigned, and the four
 * clickable views forward their clicks to onViewClicked. References to the clickable views are
 * kept so unbind can detach their listeners, and unbind also nulls every field it set.
 */
package com.welronia.klf.modle.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomTextView;

public class UserForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to detect a second call.
   */
  private UserForgetPwdActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View userCancelView;
  private View userGetCodeTvView;
  private View userInputCodeView;
  private View userResetPwdView;

  @UiThread
  public UserForgetPwdActivity_ViewBinding(UserForgetPwdActivity target) {
    // Uses the activity window's decor view as the search root, so every id must exist somewhere
    // in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserForgetPwdActivity_ViewBinding(final UserForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string in its message;
    // castView throws if the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.user_cancel, "field 'mUserCancel' and method 'onViewClicked'");
    target.mUserCancel = Utils.castView(view, R.id.user_cancel, "field 'mUserCancel'", ImageView.class);
    userCancelView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a rapid double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserTitleTv = Utils.findRequiredViewAsType(source, R.id.user_title_tv, "field 'mUserTitleTv'", TextView.class);
    target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'mUserPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_get_code_tv, "field 'mUserGetCodeTv' and method 'onViewClicked'");
    target.mUserGetCodeTv = Utils.castView(view, R.id.user_get_code_tv, "field 'mUserGetCodeTv'", CustomTextView.class);
    userGetCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input also gets a click listener, so a tap on it reaches onViewClicked with its id.
    view = Utils.findRequiredView(source, R.id.user_input_code, "field 'mUserInputCode' and method 'onViewClicked'");
    target.mUserInputCode = Utils.castView(view, R.id.user_input_code, "field 'mUserInputCode'", EditText.class);
    userInputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserNewPwdEt = Utils.findRequiredViewAsType(source, R.id.user_new_pwd_et, "field 'mUserNewPwdEt'", EditText.class);
    target.mUserAgainPwdEt = Utils.findRequiredViewAsType(source, R.id.user_again_pwd_et, "field 'mUserAgainPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_reset_pwd, "field 'mUserResetPwdBtn' and method 'onViewClicked'");
    target.mUserResetPwdBtn = Utils.castView(view, R.id.user_reset_pwd, "field 'mUserResetPwdBtn'", CustomTextView.class);
    userResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserForgetPwdActivity target = this.target;
    // A second call throws instead of clearing twice, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserCancel = null;
    target.mUserTitleTv = null;
    target.mUserPhoneEt = null;
    target.mUserGetCodeTv = null;
    target.mUserInputCode = null;
    target.mUserNewPwdEt = null;
    target.mUserAgainPwdEt = null;
    target.mUserResetPwdBtn = null;

    // Listeners are removed so the views stop calling back into the activity once it is unbound.
    userCancelView.setOnClickListener(null);
    userCancelView = null;
    userGetCodeTvView.setOnClickListener(null);
    userGetCodeTvView = null;
    userInputCodeView.setOnClickListener(null);
    userInputCodeView = null;
    userResetPwdView.setOnClickListener(null);
    userResetPwdView = null;
  }
}
