/*
 * Binds BaseSearchActivity's seven view fields the way Butter Knife bindings do, looking up each
 * id under the source view and casting it to the field's type. The type label, cancel button and
 * clear-history icon each get a debouncing click listener that forwards to onViewClicked, which
 * tells them apart by id. unbind can run once: it nulls the fields and detaches the three
 * listeners.
 */
package com.welronia.klf.modle.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  private View searchHouseTypeSelectView;

  private View searchCancelView;

  private View emptyHistoryView;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // Defaulting to the decor view means the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    // The local view is reused for each clickable id, and each value is saved in a field before
    // the next lookup so unbind can later detach that listener.
    View view = Utils.findRequiredView(source, R.id.search_house_type_select, "field 'mSearchHouseTypeSelect' and method 'onViewClicked'");
    target.mSearchHouseTypeSelect = Utils.castView(view, R.id.search_house_type_select, "field 'mSearchHouseTypeSelect'", TextView.class);
    searchHouseTypeSelectView = view;
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchHouseKey = Utils.findRequiredViewAsType(source, R.id.search_house_key, "field 'mSearchHouseKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'onViewClicked'");
    target.mSearchCancel = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchHouseRl = Utils.findRequiredViewAsType(source, R.id.search_house_rl, "field 'mSearchHouseRl'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.empty_history, "field 'mEmptyHistory' and method 'onViewClicked'");
    target.mEmptyHistory = Utils.castView(view, R.id.empty_history, "field 'mEmptyHistory'", ImageView.class);
    emptyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mSearchHistory'", RecyclerView.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'historyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.mSearchHouseTypeSelect = null;
    target.mSearchHouseKey = null;
    target.mSearchCancel = null;
    target.mSearchHouseRl = null;
    target.mEmptyHistory = null;
    target.mSearchHistory = null;
    target.historyLayout = null;

    // The saved views are needed here because the target's fields were already nulled above.
    searchHouseTypeSelectView.setOnClickListener(null);
    searchHouseTypeSelectView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    emptyHistoryView.setOnClickListener(null);
    emptyHistoryView = null;
  }
}
