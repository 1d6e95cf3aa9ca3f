/*
 * Binds the RecyclerView with id recy into CategoryActivity.mRecy, on top of the superclass
 * bindings, and clears that field on unbind.
 */
package com.quararen.yum.kd358e.module.news_category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> extends BackActivity_ViewBinding<T> {
  public CategoryActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the view is missing or has another type; the quoted field name appears in that
    // error message.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecy = null;
  }
}
