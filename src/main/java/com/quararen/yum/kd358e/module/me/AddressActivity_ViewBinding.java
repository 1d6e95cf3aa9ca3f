/*
 * Binds AddressActivity's toolbar, search view, toolbar container, address layout and hot-city
 * grid to their layout views, then clears them again on unbind. findRequiredViewAsType throws when
 * an id is missing or the view has the wrong class, so the layout must contain all five views with
 * these types.
 */
package com.quararen.yum.kd358e.module.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  public AddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'mToolbarContainer'", FrameLayout.class);
    target.mContextAddress = Utils.findRequiredViewAsType(source, R.id.context_address, "field 'mContextAddress'", LinearLayout.class);
    target.mHotCityGrid = Utils.findRequiredViewAsType(source, R.id.hotcity_grid, "field 'mHotCityGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity stops holding views after unbinding.
    target.mToolbar = null;
    target.mSearchView = null;
    target.mToolbarContainer = null;
    target.mContextAddress = null;
    target.mHotCityGrid = null;

    // Clearing target is what marks this binding as already unbound.
    this.target = null;
  }
}
