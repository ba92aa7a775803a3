/*
 * Finds the three views the activity needs by id and assigns them to its fields, failing if any is
 * missing. unbind nulls those fields and clears the target, so a second call throws.
 */
package com.welronia.klf.modle.home.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VoteFocusHouseActivity_ViewBinding implements Unbinder {
  private VoteFocusHouseActivity target;

  @UiThread
  public VoteFocusHouseActivity_ViewBinding(VoteFocusHouseActivity target) {
    // Searches the activity's window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteFocusHouseActivity_ViewBinding(VoteFocusHouseActivity target, View source) {
    this.target = target;

    target.mVoteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'mVoteNum'", TextView.class);
    target.mRlVote = Utils.findRequiredViewAsType(source, R.id.rl_vote, "field 'mRlVote'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.welronia.ClientCube.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteFocusHouseActivity target = this.target;
    // Clearing target first makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoteNum = null;
    target.mRlVote = null;
    target.mRefreshLayout = null;
  }
}
