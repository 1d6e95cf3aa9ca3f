/*
 * Binds PaperMainFragment's views from the inflated layout using ButterKnife's helpers. Clicks on
 * the expand button and on the backdrop both go to the fragment's onClick, which tells them apart
 * by view id. The findRequired calls fail when an id is missing from the layout. unbind clears the
 * fields and both listeners and works only once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class PaperMainFragment_ViewBinding<T extends PaperMainFragment> implements Unbinder {
  protected T target;

  private View view2131296753;

  private View view2131296308;

  public PaperMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mlyViewPager = Utils.findRequiredViewAsType(source, R.id.layoutViewPager, "field 'mlyViewPager'", ViewPager.class);
    // This view is both stored in a field and given a listener. It is also kept in view2131296753
    // so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.other_layout, "field 'mOtherBtn' and method 'onClick'");
    target.mOtherBtn = Utils.castView(view, R.id.other_layout, "field 'mOtherBtn'", TextView.class);
    view2131296753 = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until it re-enables clicking,
    // so one quick double tap does not open and close the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPopGridLayout = Utils.findRequiredViewAsType(source, R.id.pop_grid_layout, "field 'mPopGridLayout'", RecyclerView.class);
    target.mPaperLayout = Utils.findRequiredViewAsType(source, R.id.paper_layout, "field 'mPaperLayout'", LinearLayout.class);
    target.mScreenLayout = Utils.findRequiredViewAsType(source, R.id.screen_layout, "field 'mScreenLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_50off, "field 'mBackOff' and method 'onClick'");
    target.mBackOff = Utils.castView(view, R.id.back_50off, "field 'mBackOff'", ImageView.class);
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlyViewPager = null;
    target.mOtherBtn = null;
    target.mPopGridLayout = null;
    target.mPaperLayout = null;
    target.mScreenLayout = null;
    target.mBackOff = null;

    // Removing the listeners stops the views from holding on to target after unbinding.
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;

    this.target = null;
  }
}
