/*
 * Binds and later clears the views of a YmhItemAdapter.YmhViewHolder using ButterKnife. The
 * constructor looks up each required id in the source view and casts it to the field's type.
 * unbind nulls every field and may run only once.
 */
package com.quararen.yum.kd358e.module.ymh.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class YmhItemAdapter$YmhViewHolder_ViewBinding implements Unbinder {
  private YmhItemAdapter.YmhViewHolder target;

  public YmhItemAdapter$YmhViewHolder_ViewBinding(YmhItemAdapter.YmhViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent, and the quoted field name goes into that
    // error message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTip'", ImageView.class);
    target.mBtnRelation = Utils.findRequiredViewAsType(source, R.id.btn_relation, "field 'mBtnRelation'", Button.class);
  }

  @Override
  public void unbind() {
    YmhItemAdapter.YmhViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvTip = null;
    target.mBtnRelation = null;
  }
}
