/*
 * Binds ContactActivity's annotated view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. Each lookup is required and checked against the field's type.
 */
package com.welronia.klf.modle.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welronia.klf.R;
import com.welronia.klf.widget.LetterListView;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.mContactRecycler = Utils.findRequiredViewAsType(source, R.id.contact_recycler, "field 'mContactRecycler'", RecyclerView.class);
    target.mTouchLetter = Utils.findRequiredViewAsType(source, R.id.contact_letter_tv, "field 'mTouchLetter'", TextView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.contact_search_et, "field 'mSearchET'", EditText.class);
    target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.contact_search_recycler, "field 'mSearchRecycler'", RecyclerView.class);
    target.mContactRL = Utils.findRequiredViewAsType(source, R.id.contact_rl, "field 'mContactRL'", RelativeLayout.class);
    target.mLetterListView = Utils.findRequiredViewAsType(source, R.id.contact_letter_list, "field 'mLetterListView'", LetterListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes a second call find null and throw rather
    // than run twice; afterwards all six view fields are null.
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactRecycler = null;
    target.mTouchLetter = null;
    target.mSearchET = null;
    target.mSearchRecycler = null;
    target.mContactRL = null;
    target.mLetterListView = null;
  }
}
