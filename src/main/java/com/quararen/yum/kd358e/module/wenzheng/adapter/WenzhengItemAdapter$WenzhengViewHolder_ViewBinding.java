/*
 * Binds the eight view fields of a list-item holder to views looked up by id in its row layout,
 * and clears them on unbind. All lookups happen once in the constructor and fail if an id is
 * missing or has another type. Unbind nulls each field and then the target, so a second unbind
 * throws IllegalStateException.
 */
package com.quararen.yum.kd358e.module.wenzheng.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T may be WenzhengViewHolder or a subclass; target is the binding's only state.
 */
public class WenzhengItemAdapter$WenzhengViewHolder_ViewBinding<T extends WenzhengItemAdapter.WenzhengViewHolder> implements Unbinder {
  protected T target;

  public WenzhengItemAdapter$WenzhengViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the declared class: CircleImageView for the avatar and TextView for the
    // rest. The quoted name appears only in the failure message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'mTvLikes'", TextView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mItemTitle = null;
    target.mTvDepartment = null;
    target.mTvComment = null;
    target.mTvLikes = null;
    target.mTvFlag = null;

    // Clearing target last is what lets the null check above reject repeat calls.
    this.target = null;
  }
}
