/*
 * Connects an ImageItemAdapter.ImageHolder to the six views of one list item by looking each one
 * up by id and storing it in the matching holder field. unbind() later clears those same fields.
 * The binding keeps the holder in target until unbind runs, so a second unbind call throws.
 */
package com.quararen.yum.kd358e.module.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class ImageItemAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ImageItemAdapter.ImageHolder target;

  public ImageItemAdapter$ImageHolder_ViewBinding(ImageItemAdapter.ImageHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that quotes the field name if the id is absent or the view
    // is not of the requested type, so the inflated layout must contain every id used here.
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mTextOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTextOrigin'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextTime'", TextView.class);
    target.mTextCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTextCommentCount'", TextView.class);
    target.mTextBrowseCount = Utils.findRequiredViewAsType(source, R.id.tv_browse_count, "field 'mTextBrowseCount'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageItemAdapter.ImageHolder target = this.target;
    // Copying target to a local and nulling the field before clearing makes unbind one-shot: a
    // repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mTextOrigin = null;
    target.mTextTime = null;
    target.mTextCommentCount = null;
    target.mTextBrowseCount = null;
    target.mNewsImage = null;
  }
}
