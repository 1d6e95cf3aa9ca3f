/*
 * Binds the title text view of a ZwTypeBmbsAdapter row holder into mTvTitle, and clears it on
 * unbind.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class ZwTypeBmbsAdapter$ZwTypeBmbsViewHolder_ViewBinding implements Unbinder {
  private ZwTypeBmbsAdapter.ZwTypeBmbsViewHolder target;

  @UiThread
  public ZwTypeBmbsAdapter$ZwTypeBmbsViewHolder_ViewBinding(
    ZwTypeBmbsAdapter.ZwTypeBmbsViewHolder target, View source) {
    this.target = target;

    // The row layout must hold a TextView with id title, otherwise binding throws.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ZwTypeBmbsAdapter.ZwTypeBmbsViewHolder target = this.target;
    // Guards against a second unbind on a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
