/*
 * Binds a login screen's views to the activity's fields and sends taps on five views to one
 * onViewClicked handler, which receives the tapped view. Four of the clickable views are also
 * activity fields, while the password-change view is referenced only here. Lookups run in the
 * order written, so a missing id or a mismatched type throws and leaves the later fields unset.
 * unbind nulls the seven fields, detaches every listener and may run only once.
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

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  /**
   * One reference per clickable view, kept so unbind can reach each view after the activity's
   * fields are gone; userPwdChangeView has no activity field at all.
   */
  private View imageDeleteView;
  private View userCancelView;
  private View userForgetPwdTvView;
  private View userDoLoginBtnView;
  private View userPwdChangeView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    // The field and the click share one lookup; the quoted text names both, and it is what the
    // thrown message quotes if the id is missing.
    view = Utils.findRequiredView(source, R.id.image_delete, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.image_delete, "field 'deleteIv'", ImageView.class);
    imageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_cancel, "field 'mUserCancel' and method 'onViewClicked'");
    target.mUserCancel = Utils.castView(view, R.id.user_cancel, "field 'mUserCancel'", ImageView.class);
    userCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the two input fields take no clicks, so they are found by type only and need
    // no stored view.
    target.mUserTitleTv = Utils.findRequiredViewAsType(source, R.id.user_title_tv, "field 'mUserTitleTv'", TextView.class);
    target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'mUserPhoneEt'", EditText.class);
    target.mUserPwdEt = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'mUserPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_forget_pwd_tv, "field 'mUserForgetPwdTv' and method 'onViewClicked'");
    target.mUserForgetPwdTv = Utils.castView(view, R.id.user_forget_pwd_tv, "field 'mUserForgetPwdTv'", TextView.class);
    userForgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_do_login_btn, "field 'mUserDoLoginBtn' and method 'onViewClicked'");
    // The login button is cast to the app's CustomTextView, so the layout must use that class or a
    // subclass under this id.
    target.mUserDoLoginBtn = Utils.castView(view, R.id.user_do_login_btn, "field 'mUserDoLoginBtn'", CustomTextView.class);
    userDoLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pwd_change, "method 'onViewClicked'");
    userPwdChangeView = view;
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
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second call fail at the check above instead of
    // dereferencing listener views that are already null.
    this.target = null;

    target.deleteIv = null;
    target.mUserCancel = null;
    target.mUserTitleTv = null;
    target.mUserPhoneEt = null;
    target.mUserPwdEt = null;
    target.mUserForgetPwdTv = null;
    target.mUserDoLoginBtn = null;

    // Each listener holds the activity, so detaching it stops the views from referring to the
    // activity after unbind.
    imageDeleteView.setOnClickListener(null);
    imageDeleteView = null;
    userCancelView.setOnClickListener(null);
    userCancelView = null;
    userForgetPwdTvView.setOnClickListener(null);
    userForgetPwdTvView = null;
    userDoLoginBtnView.setOnClickListener(null);
    userDoLoginBtnView = null;
    userPwdChangeView.setOnClickListener(null);
    userPwdChangeView = null;
  }
}
