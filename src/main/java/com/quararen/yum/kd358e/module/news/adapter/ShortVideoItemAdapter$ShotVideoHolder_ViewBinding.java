/*
 * Connects a ShortVideoItemAdapter.ShotVideoHolder to six views of a short-video tile: a round
 * avatar, name, title, view count, picture and video marker. The constructor resolves them by id,
 * and unbind() clears them exactly once.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ShortVideoItemAdapter$ShotVideoHolder_ViewBinding implements Unbinder {
  private ShortVideoItemAdapter.ShotVideoHolder target;

  public ShortVideoItemAdapter$ShotVideoHolder_ViewBinding(ShortVideoItemAdapter.ShotVideoHolder target,
      View source) {
    this.target = target;

    // The avatar id must resolve to a CircleImageView, or the lookup throws with the quoted field
    // name.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    // The field name and the id differ here; the quoted string names the field, which is what an
    // error message reports.
    target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse_count, "field 'mTvBrowse'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvCoverVideo = Utils.findRequiredViewAsType(source, R.id.cover_video, "field 'mIvCoverVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShortVideoItemAdapter.ShotVideoHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mItemTitle = null;
    target.mTvBrowse = null;
    target.mIvImage = null;
    target.mIvCoverVideo = null;
  }
}
