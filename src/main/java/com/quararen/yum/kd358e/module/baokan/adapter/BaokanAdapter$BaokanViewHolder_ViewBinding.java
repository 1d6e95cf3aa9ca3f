/*
 * Binds the four views of a BaokanViewHolder by resource id from its inflated item view, and
 * clears them again on unbind. The constructor fills the holder's fields. unbind works once,
 * because it drops the stored target and a second call then throws.
 */
package com.quararen.yum.kd358e.module.baokan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public final class BaokanAdapter$BaokanViewHolder_ViewBinding implements Unbinder {
  private BaokanAdapter.BaokanViewHolder target;

  public BaokanAdapter$BaokanViewHolder_ViewBinding(BaokanAdapter.BaokanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the layout
    // or the view is not of the given class. All four views are therefore required.
    target.mLeftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'mLeftImage'", ImageView.class);
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
  }

  @Override
  public void unbind() {
    BaokanAdapter.BaokanViewHolder target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind fail instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftImage = null;
    target.mItemTitle = null;
    target.mItemTime = null;
    target.mItemContent = null;
  }
}
