/*
 * Binds every view field of SpecialDetailActivity from the inflated layout after the base binding,
 * and nulls them all in unbind. Each lookup uses Butterknife's required-view helpers, so a missing
 * id or a wrong view type fails at bind time instead of leaving a null field.
 */
package com.quararen.yum.kd358e.module.special.activities;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.widget.RatioImageView;
import com.quararen.yum.kd358e.widget.expandabletext.ExpandableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SpecialDetailActivity_ViewBinding<T extends SpecialDetailActivity> extends BackActivity_ViewBinding<T> {
  public SpecialDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Fails if R.id.title is absent or is not a TextView; later lookups only run once this one
    // succeeds.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRivBanner = Utils.findRequiredViewAsType(source, R.id.riv_banner, "field 'mRivBanner'", RatioImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", ExpandableTextView.class);
    target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    // ll_special_three is a plain View field, so it is found without a type check.
    target.ll_special_three = Utils.findRequiredView(source, R.id.ll_special_three, "field 'll_special_three'");
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", ViewPager.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The target was saved before super.unbind(), so the fields below can still be cleared
    // afterwards.
    super.unbind();

    target.mTitle = null;
    target.mRivBanner = null;
    target.mTvDescription = null;
    target.mLayoutAppBar = null;
    target.mEmptyLayout = null;
    target.ll_special_three = null;
    target.mMagicIndicator = null;
    target.mViewpager = null;
    target.fl_content = null;
  }
}
