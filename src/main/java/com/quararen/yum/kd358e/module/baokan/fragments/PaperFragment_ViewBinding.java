/*
 * Binds PaperFragment's areaView to map_areaview, requiring that view to exist and be a
 * MapAreaView. unbind sets the field back to null, and a second unbind throws.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.baokan.widget.MapAreaView;

public class PaperFragment_ViewBinding<T extends PaperFragment> implements Unbinder {
  protected T target;

  public PaperFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.areaView = Utils.findRequiredViewAsType(source, R.id.map_areaview, "field 'areaView'", MapAreaView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.areaView = null;

    this.target = null;
  }
}
