/*
 * Looks up the six views of one activity list row by resource id and stores them in the holder's
 * fields, then clears those fields again when unbind is called.
 */
package com.quararen.yum.kd358e.module.act.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.RatioImageView;

public final class ActItemAdapter$ActViewHolder_ViewBinding implements Unbinder {
  private ActItemAdapter.ActViewHolder target;

  public ActItemAdapter$ActViewHolder_ViewBinding(ActItemAdapter.ActViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or the
    // view found is not of the given class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_organizer, "field 'mTvUser'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    target.mRivBanner = Utils.findRequiredViewAsType(source, R.id.riv_banner, "field 'mRivBanner'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    ActItemAdapter.ActViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvUser = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvFlag = null;
    target.mRivBanner = null;
  }
}
