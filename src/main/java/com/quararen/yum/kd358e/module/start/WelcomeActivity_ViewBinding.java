/*
 * Butter Knife binding that fills WelcomeActivity's splash and content frame fields from its view
 * tree and clears them again on unbind.
 */
package com.quararen.yum.kd358e.module.start;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or holds another view type, so the
    // layout must contain both frames.
    target.mFlameSplash = Utils.findRequiredViewAsType(source, R.id.frameSplash, "field 'mFlameSplash'", FrameLayout.class);
    target.mFlameContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlameContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlameSplash = null;
    target.mFlameContent = null;

    this.target = null;
  }
}
