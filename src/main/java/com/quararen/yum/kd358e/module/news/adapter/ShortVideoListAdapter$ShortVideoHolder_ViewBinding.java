/*
 * Connects a ShortVideoListAdapter.ShortVideoHolder, or any subclass T, to six views of a
 * full-screen video item: the player container, cover image, name, detail text, tap area and
 * pause/play button. The constructor resolves them, and unbind() clears them exactly once.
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

public class ShortVideoListAdapter$ShortVideoHolder_ViewBinding<T extends ShortVideoListAdapter.ShortVideoHolder> implements Unbinder {
  /**
   * Protected and generic, so a subclass binding can reach the same holder typed as its own
   * subclass.
   */
  protected T target;

  public ShortVideoListAdapter$ShortVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mVideoHolder'", RelativeLayout.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.detailText = Utils.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
    // top_view is looked up without a type check, so any View class satisfies it. It must still be
    // present.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.pausePlayImage = Utils.findRequiredViewAsType(source, R.id.image_pause_play, "field 'pausePlayImage'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoHolder = null;
    target.coverImage = null;
    target.nameText = null;
    target.detailText = null;
    target.topView = null;
    target.pausePlayImage = null;
  }
}
