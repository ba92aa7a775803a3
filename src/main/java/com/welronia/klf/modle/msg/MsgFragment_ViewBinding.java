/*
 * Connects MsgFragment's annotated fields to views under a root view and wires the four header
 * rows to onViewClicked; unbind reverses this. The constructor looks up each id in source, fails
 * on a missing view, and casts the headers to RelativeLayout. Each header view is also kept in its
 * own field so unbind can clear its listener after the fragment's fields are nulled. unbind works
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.welronia.klf.modle.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MsgFragment target;

  /**
   * Kept so unbind can remove the click listener without going through the fragment's fields.
   */
  private View msgHeader1View;

  private View msgHeader2View;

  private View msgHeader3View;

  private View msgHeader4View;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    // The quoted description names the field and appears in the error when the view is missing.
    target.mMsgDivision1 = Utils.findRequiredView(source, R.id.msg_division_1, "field 'mMsgDivision1'");
    target.mItemMsgNum1 = Utils.findRequiredViewAsType(source, R.id.item_msg_num, "field 'mItemMsgNum1'", TextView.class);
    target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'mMsgTitle'", TextView.class);
    target.mMsgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mMsgContent'", TextView.class);
    target.mItemMsgDateTitle = Utils.findRequiredViewAsType(source, R.id.item_msg_date, "field 'mItemMsgDateTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.msg_header_1, "field 'mMsgHeader1' and method 'onViewClicked'");
    target.mMsgHeader1 = Utils.castView(view, R.id.msg_header_1, "field 'mMsgHeader1'", RelativeLayout.class);
    msgHeader1View = view;
    // Filters rapid repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_header_2, "field 'mMsgHeader2' and method 'onViewClicked'");
    target.mMsgHeader2 = Utils.castView(view, R.id.msg_header_2, "field 'mMsgHeader2'", RelativeLayout.class);
    msgHeader2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_header_3, "field 'mMsgHeader3' and method 'onViewClicked'");
    target.mMsgHeader3 = Utils.castView(view, R.id.msg_header_3, "field 'mMsgHeader3'", RelativeLayout.class);
    msgHeader3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_header_4, "field 'mMsgHeader4' and method 'onViewClicked'");
    target.mMsgHeader4 = Utils.castView(view, R.id.msg_header_4, "field 'mMsgHeader4'", RelativeLayout.class);
    msgHeader4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'mRlMsg'", RecyclerView.class);
    target.mCommonTitleBarWrapper = Utils.findRequiredViewAsType(source, R.id.common_title_bar_wrapper, "field 'mCommonTitleBarWrapper'", LinearLayout.class);
    target.mCommonTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title, "field 'mCommonTitleBarTitle'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field work makes any later call hit the exception above.
    this.target = null;

    target.mMsgDivision1 = null;
    target.mItemMsgNum1 = null;
    target.mMsgTitle = null;
    target.mMsgContent = null;
    target.mItemMsgDateTitle = null;
    target.mMsgHeader1 = null;
    target.mMsgHeader2 = null;
    target.mMsgHeader3 = null;
    target.mMsgHeader4 = null;
    target.mRlMsg = null;
    target.mCommonTitleBarWrapper = null;
    target.mCommonTitleBarTitle = null;
    target.statusView = null;

    // Removing the listeners drops the views' references to the fragment.
    msgHeader1View.setOnClickListener(null);
    msgHeader1View = null;
    msgHeader2View.setOnClickListener(null);
    msgHeader2View = null;
    msgHeader3View.setOnClickListener(null);
    msgHeader3View = null;
    msgHeader4View.setOnClickListener(null);
    msgHeader4View = null;
  }
}
