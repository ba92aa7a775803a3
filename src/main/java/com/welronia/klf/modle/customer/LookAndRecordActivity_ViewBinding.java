/*
 * Binds LookAndRecordActivity's layout to the activity. Each view is looked up by resource id
 * under a source view, cast to its field's type and stored in the activity. Eight clickable views
 * are routed to the activity's single actionClick method, which tells them apart by the view
 * passed in. Utils.findRequiredView and its typed forms throw when an id is absent or the view has
 * another type, so the layout must contain every id used below. The clickable views are also kept
 * in this object so unbind can detach their listeners, and unbind may run only once, after which
 * the activity's view fields are null.
 */
package com.welronia.klf.modle.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.CustomCircleImageView;

public class LookAndRecordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind, which treats a null here as
   * proof that it already ran.
   */
  private LookAndRecordActivity target;

  /**
   * This field and the seven View fields after it keep each clickable view so unbind can still
   * reach it to remove its listener after the activity's own fields are nulled; submitView has no
   * matching activity field at all.
   */
  private View chooseHouseView;

  private View chooseDateView;

  private View recordView;

  private View chooseStartView;

  private View chooseEndView;

  private View chooseResultCusView;

  private View chooseResultView;

  private View submitView;

  /**
   * Binds against the window's decor view, so it must be called after setContentView has run, or
   * none of the ids below can be found.
   */
  @UiThread
  public LookAndRecordActivity_ViewBinding(LookAndRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs every lookup and listener setup in one pass; target is final because each anonymous
   * listener captures it and forwards to actionClick.
   */
  @UiThread
  public LookAndRecordActivity_ViewBinding(final LookAndRecordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, saved in
    // this binding and given a listener.
    View view;
    target.buildingLayout = Utils.findRequiredViewAsType(source, R.id.building_layout, "field 'buildingLayout'", RelativeLayout.class);
    // The quoted text only labels the error thrown when the id is missing or the cast fails.
    view = Utils.findRequiredView(source, R.id.text_choose_house, "field 'chooseHouseTv' and method 'actionClick'");
    target.chooseHouseTv = Utils.castView(view, R.id.text_choose_house, "field 'chooseHouseTv'", TextView.class);
    chooseHouseView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // posted re-enable has run, so a fast double tap reaches actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    target.buildingIv = Utils.findRequiredViewAsType(source, R.id.image_building, "field 'buildingIv'", ImageView.class);
    target.buildingNameTv = Utils.findRequiredViewAsType(source, R.id.text_building_name, "field 'buildingNameTv'", TextView.class);
    target.buildingInfoTv = Utils.findRequiredViewAsType(source, R.id.text_building_info, "field 'buildingInfoTv'", TextView.class);
    target.buildingPositionTv = Utils.findRequiredViewAsType(source, R.id.text_building_position, "field 'buildingPositionTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.text_building_price, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_choose_visit_date, "field 'chooseDateTv' and method 'actionClick'");
    target.chooseDateTv = Utils.castView(view, R.id.text_choose_visit_date, "field 'chooseDateTv'", TextView.class);
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", RelativeLayout.class);
    target.beginLayout = Utils.findRequiredViewAsType(source, R.id.layout_begin, "field 'beginLayout'", RelativeLayout.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'timerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_record, "field 'recordIv' and method 'actionClick'");
    // The record image must be a CustomCircleImageView in the layout, or castView throws.
    target.recordIv = Utils.castView(view, R.id.image_record, "field 'recordIv'", CustomCircleImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'itemLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_choose_start, "field 'chooseStartTv' and method 'actionClick'");
    target.chooseStartTv = Utils.castView(view, R.id.text_choose_start, "field 'chooseStartTv'", TextView.class);
    chooseStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_end, "field 'chooseEndTv' and method 'actionClick'");
    target.chooseEndTv = Utils.castView(view, R.id.text_choose_end, "field 'chooseEndTv'", TextView.class);
    chooseEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choose_result_cus, "field 'chooseResultCusTv' and method 'actionClick'");
    target.chooseResultCusTv = Utils.castView(view, R.id.text_choose_result_cus, "field 'chooseResultCusTv'", TextView.class);
    chooseResultCusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    target.depositCusLayout = Utils.findRequiredViewAsType(source, R.id.layout_deposit_cus, "field 'depositCusLayout'", RelativeLayout.class);
    target.depositCusEt = Utils.findRequiredViewAsType(source, R.id.edit_deposit_cus, "field 'depositCusEt'", EditText.class);
    target.otherResultCusEt = Utils.findRequiredViewAsType(source, R.id.edit_other_result_cus, "field 'otherResultCusEt'", EditText.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.layout_end, "field 'endLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_choose_result, "field 'chooseResultTv' and method 'actionClick'");
    target.chooseResultTv = Utils.castView(view, R.id.text_choose_result, "field 'chooseResultTv'", TextView.class);
    chooseResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
    target.depositLayout = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'depositLayout'", RelativeLayout.class);
    target.depositEt = Utils.findRequiredViewAsType(source, R.id.edit_deposit, "field 'depositEt'", EditText.class);
    target.otherResultEt = Utils.findRequiredViewAsType(source, R.id.edit_other_result, "field 'otherResultEt'", EditText.class);
    target.startAndEndTv = Utils.findRequiredViewAsType(source, R.id.text_start_end_time, "field 'startAndEndTv'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'bottomLayout'", RelativeLayout.class);
    // The submit button has no activity field; only its click is bound, and submitView holds it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'actionClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.actionClick(clickedView);
      }
    });
  }

  /**
   * Undoes the constructor: first the activity's view fields are nulled, then every listener set
   * above is detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    LookAndRecordActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding no longer refers to the activity once unbind
    // returns.
    this.target = null;

    // After this point the activity must not use any of these fields, since each one is null.
    target.buildingLayout = null;
    target.chooseHouseTv = null;
    target.buildingIv = null;
    target.buildingNameTv = null;
    target.buildingInfoTv = null;
    target.buildingPositionTv = null;
    target.priceTv = null;
    target.chooseDateTv = null;
    target.timeLayout = null;
    target.beginLayout = null;
    target.timerTv = null;
    target.recordIv = null;
    target.itemLayout = null;
    target.chooseStartTv = null;
    target.chooseEndTv = null;
    target.chooseResultCusTv = null;
    target.depositCusLayout = null;
    target.depositCusEt = null;
    target.otherResultCusEt = null;
    target.endLayout = null;
    target.chooseResultTv = null;
    target.depositLayout = null;
    target.depositEt = null;
    target.otherResultEt = null;
    target.startAndEndTv = null;
    target.bottomLayout = null;

    // Each listener is removed before its reference is dropped, because the listener holds target
    // and would otherwise keep the activity reachable from the view.
    chooseHouseView.setOnClickListener(null);
    chooseHouseView = null;
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    chooseStartView.setOnClickListener(null);
    chooseStartView = null;
    chooseEndView.setOnClickListener(null);
    chooseEndView = null;
    chooseResultCusView.setOnClickListener(null);
    chooseResultCusView = null;
    chooseResultView.setOnClickListener(null);
    chooseResultView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
