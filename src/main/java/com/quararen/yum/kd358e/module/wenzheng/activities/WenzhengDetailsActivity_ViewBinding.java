/*
 * Binds a WenzhengDetailsActivity's comment strip and empty/error layout from its inflated view
 * after the parent binding, failing at once if either required id is missing or has the wrong
 * type, and nulls both fields on unbind.
 */
package com.quararen.yum.kd358e.module.wenzheng.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class WenzhengDetailsActivity_ViewBinding<T extends WenzhengDetailsActivity> extends BackActivity_ViewBinding<T>{

    public WenzhengDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.layComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'layComment'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cast before the parent unbinds so that both fields can still be cleared
        // afterwards.
        WenzhengDetailsActivity target = (WenzhengDetailsActivity) this.target;
        super.unbind();
        target.layComment = null;
        target.mEmptyLayout = null;
    }
}
