/*
 * Binds MainsActivity's frame layout and tab layout fields by view id, throwing if either view is
 * missing from the layout. unbind nulls both fields and drops the target, and a second unbind
 * throws IllegalStateException.
 */
package com.quararen.yum.kd358e.module.mains;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class MainsActivity_ViewBinding<T extends MainsActivity> implements Unbinder {
  protected T target;

  public MainsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sFramelayoutMains = Utils.findRequiredViewAsType(source, R.id.framelayout_mains, "field 'sFramelayoutMains'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sFramelayoutMains = null;
    target.mTabLayout = null;

    this.target = null;
  }
}
