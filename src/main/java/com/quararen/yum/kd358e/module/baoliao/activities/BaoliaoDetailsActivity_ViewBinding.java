/*
 * ButterKnife binding for BaoliaoDetailsActivity. It finds the comment container, the overlay and
 * the edit view in the source view and assigns them to the activity's fields. It also sends taps
 * on the edit view to edit() through a debouncing listener. unbind clears these fields and removes
 * the listener.
 */
package com.quararen.yum.kd358e.module.baoliao.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class BaoliaoDetailsActivity_ViewBinding<T extends BaoliaoDetailsActivity> extends BackActivity_ViewBinding<T> {

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View mTvEditView;

  public BaoliaoDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);
    target.layComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'layComment'", LinearLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);

    // A missing id fails here with a message naming both the field and the edit method.
    View view = Utils.findRequiredView(source, R.id.mTvEdit, "field 'mTvEdit' and method 'edit'");
    target.mTvEdit = view;
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    // Nulling these fields is why the activity's delayed hide checks mEmptyLayout for null.
    target.layComment = null;
    target.mEmptyLayout = null;
    target.mTvEdit = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
  }
}
