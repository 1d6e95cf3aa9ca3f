/*
 * Looks up the fragment's pager, content panel and title views by id in the inflated layout and
 * assigns them to its fields, failing if any is missing or of another type. unbind clears the
 * fields again and may run only once.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.module.media.PreviewerViewPager;

public class ImageNewsDetailFragment_ViewBinding<T extends ImageNewsDetailFragment> implements Unbinder {
  protected T target;

  public ImageNewsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImagePager = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mImagePager'", PreviewerViewPager.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mFlContent'", FrameLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImagePager = null;
    target.mFlContent = null;
    target.mTitleText = null;

    this.target = null;
  }
}
