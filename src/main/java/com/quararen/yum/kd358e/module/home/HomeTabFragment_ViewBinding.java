/*
 * Connects HomeTabFragment's fields and click handler to its inflated layout and later disconnects
 * them, implementing Butter Knife's Unbinder. The constructor looks up eight views by id, assigns
 * them to the fragment's fields and routes clicks on three of them to the fragment's onClick.
 * unbind reverses all of it once.
 */
package com.quararen.yum.kd358e.module.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeTabFragment_ViewBinding<T extends HomeTabFragment> implements
        Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View viewEtSearch;
  private View viewAddBtn;
  private View viewWeatherLayout;

  public HomeTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must provide all of these ids.
    target.mHomeTop = Utils.findRequiredViewAsType(source, R.id.home_top, "field 'mHomeTop'", LinearLayout.class);
    target.mHomeTopLogo = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'mHomeTopLogo'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
    viewEtSearch = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mWeatherIcon'", ImageView.class);
    target.mWeatherInfo = Utils.findRequiredViewAsType(source, R.id.weather_info, "field 'mWeatherInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_layout, "method 'onClick'");
    viewWeatherLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTop = null;
    target.mHomeTopLogo = null;
    target.mTitleBar = null;
    target.mEtSearch = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mWeatherIcon = null;
    target.mWeatherInfo = null;

    // Listeners are removed so the views stop holding a reference to the fragment through the
    // click handlers.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
    viewWeatherLayout.setOnClickListener(null);
    viewWeatherLayout = null;

    this.target = null;
  }
}
