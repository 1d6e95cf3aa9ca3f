/*
 * Looks up the comment container ll_comment and the empty layout lay_error after the parent
 * binding, and fails when either view is missing. unbind nulls both fields after the parent
 * unbind, which is why the activity's delayed work null-checks mEmptyLayout.
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class NewsDetailsActivity_ViewBinding<T extends NewsDetailsActivity> extends BackActivity_ViewBinding<T> {
  public NewsDetailsActivity_ViewBinding(T target, View view) {
    super(target, view);

    target.layComment = Utils.findRequiredViewAsType(view, R.id.ll_comment, "field 'layComment'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;

    super.unbind();

    target.layComment = null;
    target.mEmptyLayout = null;
  }
}
