/*
 * Binds a SpecialViewHolder's image and title fields to the iv_image and tv_title views in its
 * item view, and clears them again on unbind; SpecialViewHolder creates it through
 * ButterKnife.bind.
 */
package com.quararen.yum.kd358e.module.special.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class SpecialAdapter$SpecialViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.SpecialViewHolder target;

  public SpecialAdapter$SpecialViewHolder_ViewBinding(SpecialAdapter.SpecialViewHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialAdapter.SpecialViewHolder target = this.target;
    // Unbinding twice is an error: the first call sets target to null, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
  }
}
