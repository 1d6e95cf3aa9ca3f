/*
 * Butter Knife binding: on construction it assigns the comment list and the refresh layout to the
 * fragment's fields, failing if either id is absent or the view has the wrong type, and on unbind
 * it sets both fields back to null.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> implements Unbinder {
  protected T target;

  public NewsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing, with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_comments, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lay_refresh, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
