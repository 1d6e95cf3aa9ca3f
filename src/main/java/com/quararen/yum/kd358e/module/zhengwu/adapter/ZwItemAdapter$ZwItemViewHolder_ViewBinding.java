/*
 * Binds the four views of a ZwItemAdapter row holder into its annotated fields, and clears them
 * again on unbind.
 */
package com.quararen.yum.kd358e.module.zhengwu.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class ZwItemAdapter$ZwItemViewHolder_ViewBinding implements Unbinder {
  private ZwItemAdapter.ZwItemViewHolder target;

  @UiThread
  public ZwItemAdapter$ZwItemViewHolder_ViewBinding(ZwItemAdapter.ZwItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and type in the inflated row; a missing or mistyped
    // view fails with an exception naming the field.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'itemLabel'", TextView.class);
    target.itemBszn = Utils.findRequiredViewAsType(source, R.id.item_bszn, "field 'itemBszn'", LinearLayout.class);
    target.itemZixun = Utils.findRequiredViewAsType(source, R.id.item_zixun, "field 'itemZixun'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZwItemAdapter.ZwItemViewHolder target = this.target;
    // Nulling target before clearing the fields makes unbind one-shot, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemLabel = null;
    target.itemBszn = null;
    target.itemZixun = null;
  }
}
