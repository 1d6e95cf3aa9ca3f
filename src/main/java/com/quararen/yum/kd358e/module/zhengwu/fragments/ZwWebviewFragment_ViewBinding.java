/*
 * Binds ZwWebviewFragment's mLinearRoot to the LinearLayout with id ll_root, and clears it in
 * unbind. A second unbind throws IllegalStateException.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class ZwWebviewFragment_ViewBinding<T extends ZwWebviewFragment> implements Unbinder {
  protected T target;

  public ZwWebviewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if ll_root is absent or is not a LinearLayout.
    target.mLinearRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearRoot = null;

    this.target = null;
  }
}
