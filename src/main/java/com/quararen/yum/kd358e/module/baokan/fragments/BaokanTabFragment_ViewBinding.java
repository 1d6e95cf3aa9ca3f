/*
 * Binds BaokanTabFragment's title bar field and a debounced search icon click that calls
 * click_search. unbind then clears both, so the fragment and the icon no longer hold each other.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class BaokanTabFragment_ViewBinding<T extends BaokanTabFragment> implements Unbinder {
  protected T target;

  private View view2131296864;

  public BaokanTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    View view;
    // The view is kept in a field so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.search_icon, "method 'click_search'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;

    view2131296864.setOnClickListener(null);
    view2131296864 = null;

    this.target = null;
  }
}
