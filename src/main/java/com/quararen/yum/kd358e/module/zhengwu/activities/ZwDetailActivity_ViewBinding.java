/*
 * Binds the detail screen's views to ZwDetailActivity's fields with ButterKnife's Utils after the
 * superclass binds its own. Each lookup by id throws an exception naming the field if the view is
 * missing or of the wrong type, so the layout must contain all ten ids. unbind reverses this by
 * nulling every field, so the activity keeps no reference to these views.
 */
package com.quararen.yum.kd358e.module.zhengwu.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class ZwDetailActivity_ViewBinding<T extends ZwDetailActivity> extends BackActivity_ViewBinding<T> {
    public ZwDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The quoted field name is used only in the exception message when a lookup fails.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mLayoutCoordinator = Utils.findRequiredViewAsType(source, R.id.layout_coordinator, "field 'mLayoutCoordinator'", CoordinatorLayout.class);
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvWindow = Utils.findRequiredViewAsType(source, R.id.tv_window, "field 'mTvWindow'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after super.unbind().
        T target = this.target;

        super.unbind();

        // Drops the activity's references to the views once unbound.
        target.mEmptyLayout = null;
        target.mTitle = null;
        target.mLayoutCoordinator = null;
        target.mLayoutAppBar = null;
        target.mTvTitle = null;
        target.mTvUnit = null;
        target.mTvCount = null;
        target.mTvAddress = null;
        target.mTvWindow = null;
        target.mTvMobile = null;
    }
}
