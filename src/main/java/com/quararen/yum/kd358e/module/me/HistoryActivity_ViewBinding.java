/*
 * Binds only the common layout's title TextView to HistoryActivity's mTvTitle, on top of the base
 * binding, and clears that field on unbind.
 */
package com.quararen.yum.kd358e.module.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> extends BackActivity_ViewBinding<T> {
  @UiThread
  public HistoryActivity_ViewBinding(T activity, View source) {
    super(activity, source);

    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTvTitle = null;
  }
}
