/*
 * Binds the feedback layout's title and content fields to FeedbackActivity. Clicks on the submit
 * button go to its onClick through a listener that ignores rapid repeat taps. unbind clears the
 * fields and removes the listener.
 */
package com.quararen.yum.kd358e.module.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> extends BackActivity_ViewBinding<T> {
  private View feedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onClick'");
    feedbackView = view;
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
    super.unbind();

    target.mEtTitle = null;
    target.mEtContent = null;

    // Removing the listener drops the button's reference to the activity, so the view no longer
    // keeps the activity reachable.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
