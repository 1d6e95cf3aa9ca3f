/*
 * Binds the eight view fields of VideoDetailsActivity from a root view by resource id and clears
 * them again on unbind. The constructor assigns each field through findRequiredViewAsType. unbind
 * sets the same fields to null and then drops its own target reference.
 */
package com.quararen.yum.kd358e.module.video.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.widget.bdvideo.SimpleMediaController;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
  protected T target;

  public VideoDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so
    // construction either sets every field or fails.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCoverStartImage = Utils.findRequiredViewAsType(source, R.id.cover_start, "field 'mCoverStartImage'", ImageButton.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaController'", SimpleMediaController.class);
    target.mVideoHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mVideoHolder'", RelativeLayout.class);
    target.layComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'layComment'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mCoverStartImage = null;
    target.coverImage = null;
    target.fullScreenImage = null;
    target.mediaController = null;
    target.mVideoHolder = null;
    target.layComment = null;
    target.mEmptyLayout = null;

    // Clearing this reference marks the binding as cleared.
    this.target = null;
  }
}
