/*
 * Connects ShareActivity to its layout by binding the QR ImageView field and putting a click
 * listener on R.id.iv_share that calls click_share. unbind clears the field and removes the
 * listener, so the share view no longer refers to the activity.
 */
package com.quararen.yum.kd358e.module.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class ShareActivity_ViewBinding<T extends ShareActivity> extends BackActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131296587;

  /**
   * target is final so the anonymous listener can capture it.
   */
  public ShareActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mIvErweima = Utils.findRequiredViewAsType(source, R.id.iv_erweima, "field 'mIvErweima'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'click_share'");
    view2131296587 = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so a double
    // tap runs click_share once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_share();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mIvErweima = null;

    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
