/*
 * Binds a SpecialNewsFragment to its layout: the constructor finds the recycler view by id and
 * stores it in the fragment's field, and unbind clears that field again.
 */
package com.quararen.yum.kd358e.module.special.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class SpecialNewsFragment_ViewBinding<T extends SpecialNewsFragment> implements Unbinder {
  protected T target;

  public SpecialNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
