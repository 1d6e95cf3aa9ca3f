/*
 * Binds the fragment's views using Butter Knife internals. The constructor looks up the title bar,
 * search icon and publish view in the source view and assigns them to the fragment's
 * package-private fields. It then attaches debounced click listeners that forward to click_search
 * and onClick. unbind reverses all of this and can run only once per binding.
 */
package com.quararen.yum.kd358e.module.zwfw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class ZwTabFragment_ViewBinding<T extends ZwTabFragment> implements Unbinder {
  protected T target;

  /**
   * The listener-carrying views are kept separately so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View searchIconView;

  private View pubIconView;

  public ZwTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups fail when the id is absent from the layout, and the string describes the
    // field in that failure.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon' and method 'click_search'");
    // castView checks that the found view is an ImageView before it is stored in the field.
    target.mSearchIcon = Utils.castView(view, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.pub_icon, "field 'mPubIcon' and method 'onClick'");
    target.mPubIcon = Utils.castView(view, R.id.pub_icon, "field 'mPubIcon'", TextView.class);
    pubIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSearchIcon = null;
    target.mPubIcon = null;

    // Removing the listeners drops their references to the target, which lets the fragment be
    // released.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    pubIconView.setOnClickListener(null);
    pubIconView = null;

    this.target = null;
  }
}
