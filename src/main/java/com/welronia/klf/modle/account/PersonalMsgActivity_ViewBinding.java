/*
 * Wires PersonalMsgActivity's views through ButterKnife. The constructor looks up each required
 * view in the source view and stores it in the activity's field. For the five clickable views it
 * also keeps its own reference and installs a debouncing listener that forwards to the activity's
 * onClick. unbind reverses this, clearing the activity fields and detaching those listeners, and
 * can run only once per binding.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomCircleImageView;

public class PersonalMsgActivity_ViewBinding implements Unbinder {
  private PersonalMsgActivity target;

  /**
   * References to the five views that got click listeners, held so unbind can detach them; the
   * activity fields are cleared separately.
   */
  private View view2131231398;

  private View view2131231400;

  private View view2131231399;

  private View view2131231395;

  private View view2131231396;

  @UiThread
  public PersonalMsgActivity_ViewBinding(PersonalMsgActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMsgActivity_ViewBinding(final PersonalMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout;
    // castView then checks the view's type against CustomCircleImageView.
    view = Utils.findRequiredView(source, R.id.personal_head, "field 'personalHead' and method 'onClick'");
    target.personalHead = Utils.castView(view, R.id.personal_head, "field 'personalHead'", CustomCircleImageView.class);
    view2131231398 = view;
    // The listener debounces rapid repeated clicks and forwards the click to onClick, which
    // switches on the view's id; the same pattern repeats for the other clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four text views only need fields, so each is looked up and type-checked in one call,
    // with no listener.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.personalPhone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personalPhone'", TextView.class);
    target.personalCompany = Utils.findRequiredViewAsType(source, R.id.personal_company, "field 'personalCompany'", TextView.class);
    target.personalShop = Utils.findRequiredViewAsType(source, R.id.personal_shop, "field 'personalShop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_idcard_just, "field 'personalIdcardJust' and method 'onClick'");
    target.personalIdcardJust = Utils.castView(view, R.id.personal_idcard_just, "field 'personalIdcardJust'", ImageView.class);
    view2131231400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_idcard_back, "field 'personalIdcardBack' and method 'onClick'");
    target.personalIdcardBack = Utils.castView(view, R.id.personal_idcard_back, "field 'personalIdcardBack'", ImageView.class);
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_badge_img, "field 'personalBadgeImg' and method 'onClick'");
    target.personalBadgeImg = Utils.castView(view, R.id.personal_badge_img, "field 'personalBadgeImg'", ImageView.class);
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit text view is both a field and a click source; onClick routes it to commit.
    view = Utils.findRequiredView(source, R.id.personal_commit, "field 'personalCommit' and method 'onClick'");
    target.personalCommit = Utils.castView(view, R.id.personal_commit, "field 'personalCommit'", TextView.class);
    view2131231396 = view;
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
    PersonalMsgActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalHead = null;
    target.personalName = null;
    target.personalPhone = null;
    target.personalCompany = null;
    target.personalShop = null;
    target.personalIdcardJust = null;
    target.personalIdcardBack = null;
    target.personalBadgeImg = null;
    target.personalCommit = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    view2131231398.setOnClickListener(null);
    view2131231398 = null;
    view2131231400.setOnClickListener(null);
    view2131231400 = null;
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
  }
}
