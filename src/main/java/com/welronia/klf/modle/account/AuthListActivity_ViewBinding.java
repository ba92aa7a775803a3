/*
 * Connects an AuthListActivity to its views. The constructor fills the three annotated view fields
 * and sends clicks on the pass and reject buttons to actionClick, and unbind undoes all of it
 * once. The refresh layout id is resolved through com.welronia.ClientCube.R, as in the activity's
 * field annotation, and the other ids through com.welronia.klf.R.
 */
package com.welronia.klf.modle.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welronia.ClientCube.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AuthListActivity_ViewBinding implements Unbinder {
  private AuthListActivity target;

  private View passView;
  private View notView;

  /**
   * For an activity, the window's decor view is the search root, so the ids can sit anywhere in
   * its content.
   */
  @UiThread
  public AuthListActivity_ViewBinding(AuthListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthListActivity_ViewBinding(final AuthListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.chooseCb = Utils.findRequiredViewAsType(source, com.welronia.klf.R.id.checkbox_choose, "field 'chooseCb'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.welronia.klf.R.id.recycler_auth_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.welronia.klf.R.id.button_auth_pass, "method 'actionClick'");
    passView = view;
    // Both buttons share actionClick, which branches on the clicked view's id; the debouncing
    // listener drops a click that lands before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.welronia.klf.R.id.button_auth_not, "method 'actionClick'");
    notView = view;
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
    AuthListActivity target = this.target;
    // A null target means unbind already ran, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.chooseCb = null;
    target.recyclerView = null;

    // The listeners are detached as well as nulled because they hold the activity through the
    // final target parameter.
    passView.setOnClickListener(null);
    passView = null;
    notView.setOnClickListener(null);
    notView = null;
  }
}
