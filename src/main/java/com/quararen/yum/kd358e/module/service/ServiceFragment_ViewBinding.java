/*
 * Connects ServiceFragment's two view fields to the views with ids lay_error and
 * service_list_panel in the given root, failing if either is missing or has the wrong type. unbind
 * clears the fields, and a second unbind throws because target is nulled by the first.
 */
package com.quararen.yum.kd358e.module.service;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  public ServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mServiceListPanel = Utils.findRequiredViewAsType(source, R.id.service_list_panel, "field 'mServiceListPanel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyLayout = null;
    target.mServiceListPanel = null;

    this.target = null;
  }
}
