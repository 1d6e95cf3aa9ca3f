/*
 * Looks up each view of one feed row by its resource id and stores it in the matching field of a
 * BaoliaoViewHolder, then clears those fields again on unbind. The constructor fills sixteen
 * fields from the inflated row, and unbind nulls the same sixteen, so the two lists must be kept
 * in step when a field is added or removed.
 */
package com.quararen.yum.kd358e.module.baoliao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.TweetPicturesLayout;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BaoliaoItemAdapter$BaoliaoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind is detected.
   */
  private BaoliaoItemAdapter.BaoliaoViewHolder target;

  /**
   * Each lookup is required. Butter Knife's Utils fails with the quoted field description if the
   * id is absent from source or the view is not of the requested class, so the row layout must
   * contain every id below with a matching view type.
   */
  public BaoliaoItemAdapter$BaoliaoViewHolder_ViewBinding(BaoliaoItemAdapter.BaoliaoViewHolder target,
      View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mVideoGroup = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mVideoGroup'", ViewGroup.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.news_position, "field 'mPosition'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mLayoutFlow = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mLayoutFlow'", TweetPicturesLayout.class);
    // Bound as a plain View with no type check, since the holder only toggles its visibility and
    // sets its click listener.
    target.iv_edit = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.mCoverStartImage = Utils.findRequiredViewAsType(source, R.id.cover_start, "field 'mCoverStartImage'", ImageButton.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaController'", SimpleMediaController.class);
    target.mVideoHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mVideoHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaoliaoItemAdapter.BaoliaoViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mItemTitle = null;
    target.mVideoGroup = null;
    target.mIvShare = null;
    target.mPosition = null;
    target.mTvComment = null;
    target.mTvPraise = null;
    target.mLayoutFlow = null;
    target.iv_edit = null;
    target.mCoverStartImage = null;
    target.coverImage = null;
    target.fullScreenImage = null;
    target.mediaController = null;
    target.mVideoHolder = null;
  }
}
