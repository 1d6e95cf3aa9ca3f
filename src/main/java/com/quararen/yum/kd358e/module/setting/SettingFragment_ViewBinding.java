/*
 * Fills SettingFragment's six view fields from the given root view by id, failing if a required
 * view is absent or has the wrong type. unbind nulls every field again. The binding holds its
 * target only until unbind, so the fragment's fields are valid between construction and that call.
 */
package com.quararen.yum.kd358e.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.togglebutton.ToggleButton;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mRlCheck_version = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mRlCheck_version'", FrameLayout.class);
    target.mTbSllms = Utils.findRequiredViewAsType(source, R.id.tb_sllms, "field 'mTbSllms'", ToggleButton.class);
    target.mTbNotifyCheck = Utils.findRequiredViewAsType(source, R.id.tb_notifycheck, "field 'mTbNotifyCheck'", ToggleButton.class);
    // mSettingLineBottom is declared as a plain View, so it is looked up without a type check.
    target.mSettingLineBottom = Utils.findRequiredView(source, R.id.setting_line_bottom, "field 'mSettingLineBottom'");
    target.mUpdatecolumnProgressBar = Utils.findRequiredViewAsType(source, R.id.updatecolumn_progress, "field 'mUpdatecolumnProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCacheSize = null;
    target.mRlCheck_version = null;
    target.mTbSllms = null;
    target.mTbNotifyCheck = null;
    target.mSettingLineBottom = null;
    target.mUpdatecolumnProgressBar = null;

    this.target = null;
  }
}
