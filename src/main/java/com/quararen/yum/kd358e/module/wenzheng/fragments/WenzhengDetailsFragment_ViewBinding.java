/*
 * Binds a WenzhengDetailsFragment to its layout: the constructor finds the comment list, the
 * refresh layout and the nested scroll view by id and stores them in the fragment, and unbind sets
 * all three back to null.
 */
package com.quararen.yum.kd358e.module.wenzheng.fragments;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

public class WenzhengDetailsFragment_ViewBinding<T extends WenzhengDetailsFragment> implements Unbinder {
  protected T target;

  public WenzhengDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the source view or belongs to a
    // different view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_comments, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.mViewScroller = Utils.findRequiredViewAsType(source, R.id.lay_nsv, "field 'mViewScroller'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mViewScroller = null;

    this.target = null;
  }
}
