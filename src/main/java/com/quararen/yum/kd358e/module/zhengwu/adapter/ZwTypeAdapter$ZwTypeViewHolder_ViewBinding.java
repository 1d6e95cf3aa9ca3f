/*
 * Binds the image and text views of a ZwTypeAdapter row holder into its fields, and clears them
 * again on unbind.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class ZwTypeAdapter$ZwTypeViewHolder_ViewBinding implements Unbinder {
  private ZwTypeAdapter.ZwTypeViewHolder target;

  @UiThread
  public ZwTypeAdapter$ZwTypeViewHolder_ViewBinding(ZwTypeAdapter.ZwTypeViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; a row layout lacking either id, or holding a view of another type
    // there, makes this constructor throw.
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'imgItem'", ImageView.class);
    target.textItem = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'textItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ZwTypeAdapter.ZwTypeViewHolder target = this.target;
    // A second unbind throws here, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.textItem = null;
  }
}
