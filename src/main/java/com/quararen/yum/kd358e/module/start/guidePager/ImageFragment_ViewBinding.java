/*
 * Butter Knife binding that assigns mImageAd and routes clicks on that same view to click_ad. It
 * keeps the view so that unbind can detach the listener.
 */
package com.quararen.yum.kd358e.module.start.guidePager;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  private View view2131296546;

  public ImageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mImageAd' and method 'click_ad'");
    target.mImageAd = Utils.castView(view, R.id.iv_ad, "field 'mImageAd'", ImageView.class);
    view2131296546 = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the first is handled, so a
    // quick double tap calls click_ad only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click_ad();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageAd = null;

    // Clearing the listener means the view no longer reaches the target through the anonymous
    // listener after unbind.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;

    this.target = null;
  }
}
