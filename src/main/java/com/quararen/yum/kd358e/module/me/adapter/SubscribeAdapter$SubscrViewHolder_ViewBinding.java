/*
 * Connects a SubscribeAdapter.SubscrViewHolder to its row layout. The constructor looks up four
 * views by id and stores them in the holder's fields, and unbind clears those fields again.
 * Unbinding is allowed once per binding.
 */
package com.quararen.yum.kd358e.module.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SubscribeAdapter$SubscrViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the bindings as cleared.
   */
  private SubscribeAdapter.SubscrViewHolder target;

  @UiThread
  public SubscribeAdapter$SubscrViewHolder_ViewBinding(SubscribeAdapter.SubscrViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name is used in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mBtnRelation = Utils.findRequiredViewAsType(source, R.id.btn_relation, "field 'mBtnRelation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdapter.SubscrViewHolder target = this.target;
    // A second unbind call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mBtnRelation = null;
  }
}
