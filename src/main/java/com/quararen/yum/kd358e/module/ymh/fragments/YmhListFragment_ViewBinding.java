/*
 * Wires YmhListFragment to its layout. The constructor looks up three required views into the
 * fragment's fields. It also attaches debounced click listeners that send cate_title taps to
 * click_all_cate and tv_search taps to OnClick. unbind undoes this by clearing the fields and both
 * listeners, and it throws if called again.
 */
package com.quararen.yum.kd358e.module.ymh.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class YmhListFragment_ViewBinding<T extends YmhListFragment> implements Unbinder {
  /**
   * Becomes null after unbind; a null here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Held so unbind can detach this view's listener.
   */
  private View view2131296364;

  private View view2131297057;

  public YmhListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails fast if any required view is absent from source or has a different type.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mCateRecyclerView = Utils.findRequiredViewAsType(source, R.id.cate_listview, "field 'mCateRecyclerView'", RecyclerView.class);
   target.view_searcher= Utils.findRequiredViewAsType(source,R.id.view_searcher,"field 'view_searcher'",SearchView.class);

    view2131296364 = Utils.findRequiredView(source, R.id.cate_title, "method 'click_all_cate'");
    // The debouncing listener collapses rapid repeat taps into a single call.
    view2131296364.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_all_cate();
      }
    });
    view2131297057 = Utils.findRequiredView(source, R.id.tv_search, "method 'OnClick'");
    view2131297057.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyLayout = null;
    target.mCateRecyclerView = null;
    target.view_searcher=null;

    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;

    // Clearing target makes a second unbind call throw.
    this.target = null;
  }
}
