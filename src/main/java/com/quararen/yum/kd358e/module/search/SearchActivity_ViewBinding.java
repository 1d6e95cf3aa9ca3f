/*
 * Binds SearchActivity's views: the constructor assigns five views found by id to the activity's
 * fields and routes taps on the search button to target.onClick through a debouncing listener.
 * unbind() clears those fields and removes the click listener, and it can run only once per
 * binding.
 */
package com.quararen.yum.kd358e.module.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View tvSearchView;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewSearch = Utils.findRequiredViewAsType(source, R.id.view_searcher, "field 'mViewSearch'", SearchView.class);
    target.mViewSearchEditor = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'mViewSearchEditor'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'mRecyclerViewHistory'", RecyclerView.class);
    tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap runs onClick once.
    tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSearch = null;
    target.mViewSearchEditor = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mRecyclerViewHistory = null;

    // Removing the listener releases the reference it holds to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
