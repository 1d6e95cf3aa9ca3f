/*
 * Connects the ten view fields of a VideoItemAdapter.VideoHolder to their views in an inflated
 * item layout, and releases them again. ButterKnife.bind in VideoHolder finds this class by the
 * holder's binary name plus "_ViewBinding" and runs the constructor. unbind undoes the constructor
 * and may be called only once.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

public final class VideoItemAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoItemAdapter.VideoHolder target;

  /**
   * Each lookup finds the ID under source and casts the view to the given class; the quoted text
   * names the field in the exception thrown when the view is missing or has another type.
   */
  public VideoItemAdapter$VideoHolder_ViewBinding(VideoItemAdapter.VideoHolder target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'videoTitle'", TextView.class);
    target.mTextOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTextOrigin'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextTime'", TextView.class);
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mTextBrowseCount = Utils.findRequiredViewAsType(source, R.id.tv_browse_count, "field 'mTextBrowseCount'", TextView.class);
    target.mCoverStartImage = Utils.findRequiredViewAsType(source, R.id.cover_start, "field 'mCoverStartImage'", ImageButton.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaController'", SimpleMediaController.class);
    target.mVideoHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mVideoHolder'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call
    // fails at the null check instead of clearing fields twice.
    VideoItemAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views of the layout.
    target.videoTitle = null;
    target.mTextOrigin = null;
    target.mTextTime = null;
    target.mTextCommentCount = null;
    target.mTextBrowseCount = null;
    target.mCoverStartImage = null;
    target.coverImage = null;
    target.fullScreenImage = null;
    target.mediaController = null;
    target.mVideoHolder = null;
  }
}
