/*
 * Binds the title TextView of a MyWenzhengActivity to its mTvTitle field when constructed, and
 * clears that field on unbind after the parent binding's unbind has run.
 */
package com.quararen.yum.kd358e.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class MyWenzhengActivity_ViewBinding<T extends MyWenzhengActivity> extends BackActivity_ViewBinding<T> {
  public MyWenzhengActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if R.id.title is missing or not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mTvTitle = null;
  }
}
