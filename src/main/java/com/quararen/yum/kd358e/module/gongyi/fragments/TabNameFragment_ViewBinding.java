/*
 * Connects TabNameFragment to its layout. The constructor looks up rl_tablayout into mRlTablayout
 * and makes the fab_pub view call click_pub, and unbind undoes both.
 */
package com.quararen.yum.kd358e.module.gongyi.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class TabNameFragment_ViewBinding<T extends TabNameFragment> implements Unbinder {
  protected T target;

  private View fabPubView;

  public TabNameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRlTablayout = Utils.findRequiredViewAsType(source, R.id.rl_tablayout, "field 'mRlTablayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_pub, "method 'click_pub'");
    fabPubView = view;
    // The debouncing listener drops a click that arrives before the previous one is handled,
    // avoiding duplicate publish screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_pub();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTablayout = null;

    fabPubView.setOnClickListener(null);
    fabPubView = null;

    this.target = null;
  }
}
