package com.quararen.yum.kd358e.module.gongyi;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class GongYiTabFragment_ViewBinding<T extends GongYiTabFragment> implements Unbinder {
  protected T target;

  public GongYiTabFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlTablayout = Utils.findRequiredViewAsType(source, R.id.rl_tablayout, "field 'mRlTablayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTablayout = null;

    this.target = null;
  }
}
