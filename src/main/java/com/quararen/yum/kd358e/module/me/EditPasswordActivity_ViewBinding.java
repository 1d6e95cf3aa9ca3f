/*
 * Binds EditPasswordActivity's old and new password fields and their clear icons to layout views,
 * and clears those four fields on unbind.
 */
package com.quararen.yum.kd358e.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class EditPasswordActivity_ViewBinding<T extends EditPasswordActivity> extends BackActivity_ViewBinding<T> {
  public EditPasswordActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mEtOldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'mEtOldpassword'", EditText.class);
    // The clear icons are looked up as plain Views, and unlike the nickname screen no click
    // listener is attached to them here.
    target.mIvClearOldpassword = Utils.findRequiredView(source, R.id.iv_clear_oldpassword, "field 'mIvClearOldpassword'");
    target.mEtNewpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'mEtNewpassword'", EditText.class);
    target.mIvClearNewpassword = Utils.findRequiredView(source, R.id.iv_clear_newpassword, "field 'mIvClearNewpassword'");
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the subclass's fields can still be cleared afterwards.
    T target = (T) this.target;
    super.unbind();

    target.mEtOldpassword = null;
    target.mIvClearOldpassword = null;
    target.mEtNewpassword = null;
    target.mIvClearNewpassword = null;
  }
}
