/*
 * Looks up the two required child views of a channel grid item, img_item and text_item, and stores
 * them on a ChannelGridAdapter.ChannelViewHolder. unbind clears them again.
 */
package com.quararen.yum.kd358e.module.channel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class ChannelGridAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  private ChannelGridAdapter.ChannelViewHolder target;

  public ChannelGridAdapter$ChannelViewHolder_ViewBinding(ChannelGridAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
    target.textItem = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'textItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelGridAdapter.ChannelViewHolder target = this.target;
    // unbind can succeed only once per binding: target is nulled right after this check, so a
    // second call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.textItem = null;
  }
}
