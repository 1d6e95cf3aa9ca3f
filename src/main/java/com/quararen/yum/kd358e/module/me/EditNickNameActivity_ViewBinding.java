/*
 * Binds EditNickNameActivity's title field and clear icon. It makes a tap on the icon call
 * onClickClearTitle, and on unbind it clears the fields and the listener.
 */
package com.quararen.yum.kd358e.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class EditNickNameActivity_ViewBinding<T extends EditNickNameActivity> extends BackActivity_ViewBinding<T> {
  private View clearTitleView;

  public EditNickNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mIvClearTitle = Utils.findRequiredView(source, R.id.iv_clear_title, "field 'mIvClearTitle' and method 'onClickClearTitle'");
    // A separate reference is kept so the listener can still be removed after the target's field
    // is set to null.
    clearTitleView = target.mIvClearTitle;
    // DebouncingOnClickListener drops repeated taps that arrive within the same frame, so rapid
    // taps don't clear the field several times.
    clearTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearTitle();
      }
    });
  }

  @Override
  public void unbind() {
    // Cached before super.unbind() so the subclass fields can still be cleared on the same target
    // afterwards.
    T target = (T) this.target;
    super.unbind();

    target.mEtTitle = null;
    target.mIvClearTitle = null;

    // Removing the listener drops the anonymous class's reference to the target.
    clearTitleView.setOnClickListener(null);
    clearTitleView = null;
  }
}
