/*
 * Binds a building-choice activity's list and count label and sends taps on a commit view and a
 * check view to one onClick handler. That handler receives the tapped view and must tell the two
 * apart by it. Neither clickable view is a field of the activity, so both are held here only so
 * that unbind can detach their listeners. unbind nulls the two fields and throws on a second call.
 */
package com.welronia.klf.modle.home.residence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.klf.R;

public class ChooseBuildingActivity_ViewBinding implements Unbinder {
  private ChooseBuildingActivity target;

  private View personalCommitView;
  private View chooseBuildingCheckView;

  @UiThread
  public ChooseBuildingActivity_ViewBinding(ChooseBuildingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBuildingActivity_ViewBinding(final ChooseBuildingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chooseBuildingNumber = Utils.findRequiredViewAsType(source, R.id.choose_building_number, "field 'chooseBuildingNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_commit, "method 'onClick'");
    personalCommitView = view;
    // Both listeners forward to the same method; the debouncing listener ignores repeat clicks
    // arriving in quick succession, so two quick taps may reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_building_check, "method 'onClick'");
    chooseBuildingCheckView = view;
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
    ChooseBuildingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.chooseBuildingNumber = null;

    personalCommitView.setOnClickListener(null);
    personalCommitView = null;
    chooseBuildingCheckView.setOnClickListener(null);
    chooseBuildingCheckView = null;
  }
}
