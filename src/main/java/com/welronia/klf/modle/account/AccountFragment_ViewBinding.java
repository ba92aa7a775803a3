/*
 * Connects an AccountFragment to its inflated layout. The constructor looks up ten views into the
 * fragment's fields and gives ten views a click handler. Every handler forwards to the fragment's
 * single actionClick method, which tells the views apart by the view passed in. Clickable views
 * that have no fragment field are kept here so unbind can reach them. unbind undoes the work once:
 * it drops the fragment reference, nulls the fragment's view fields and detaches every listener,
 * and a second call throws.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomCircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how a repeated unbind is
   * detected.
   */
  private AccountFragment target;

  /**
   * These views are held only so unbind can remove their listeners; photoView is the same object
   * as target.photoIv.
   */
  private View photoView;
  private View settingView;
  private View addHouseView;
  private View commissionView;
  private View contactsView;
  private View photoLayoutView;
  private View newHouseAuditView;
  private View bossAuditView;
  private View dateStatisticsView;
  private View signInView;

  /**
   * Each lookup fails with an exception carrying the quoted description if the id is absent from
   * source or the view has another type, so a layout lacking any of these ids fails here rather
   * than later with a null field.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'amountTv'", TextView.class);
    // The user photo is both a field and a click target, so it is found once and then cast instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'photoIv' and method 'actionClick'");
    target.photoIv = Utils.castView(view, R.id.iv_user_photo, "field 'photoIv'", CustomCircleImageView.class);
    photoView = view;
    // The debouncing listener drops a click that lands before the main thread has moved on from
    // the previous one. The view passed on lets actionClick branch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'nameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingNumTv = Utils.findRequiredViewAsType(source, R.id.text_rating_num, "field 'ratingNumTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'companyTv'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusView'");
    target.houseAmountTv = Utils.findRequiredViewAsType(source, R.id.text_amount_house, "field 'houseAmountTv'", TextView.class);
    target.auditAmountTv = Utils.findRequiredViewAsType(source, R.id.text_amount_audit, "field 'auditAmountTv'", TextView.class);
    target.auditLayout = Utils.findRequiredViewAsType(source, R.id.layout_audit, "field 'auditLayout'", RelativeLayout.class);
    // From here on the views are only click targets, so the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_seting, "method 'actionClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_add_house, "method 'actionClick'");
    addHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_commission, "method 'actionClick'");
    commissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_contacts, "method 'actionClick'");
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_layout, "method 'actionClick'");
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_new_house_audit, "method 'actionClick'");
    newHouseAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_boss_audit, "method 'actionClick'");
    bossAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_date_statistics, "method 'actionClick'");
    dateStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sign_in, "method 'actionClick'");
    signInView = view;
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
    AccountFragment target = this.target;
    // Clearing target before anything else makes a second call stop at this check and throw,
    // instead of calling setOnClickListener on the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTv = null;
    target.photoIv = null;
    target.nameTv = null;
    target.ratingBar = null;
    target.ratingNumTv = null;
    target.companyTv = null;
    target.statusView = null;
    target.houseAmountTv = null;
    target.auditAmountTv = null;
    target.auditLayout = null;

    // The anonymous listeners hold the final target parameter, so detaching them removes the
    // views' path back to the fragment. The field is then nulled so this binding no longer holds
    // the view.
    photoView.setOnClickListener(null);
    photoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    addHouseView.setOnClickListener(null);
    addHouseView = null;
    commissionView.setOnClickListener(null);
    commissionView = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    newHouseAuditView.setOnClickListener(null);
    newHouseAuditView = null;
    bossAuditView.setOnClickListener(null);
    bossAuditView = null;
    dateStatisticsView.setOnClickListener(null);
    dateStatisticsView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
