/*
 * Binds the toolbar view of a BackActivity and clears it again on unbind. Binding fails at
 * construction if the layout has no view with the toolbar id or that view is not a Toolbar.
 */
package com.quararen.yum.kd358e.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class BackActivity_ViewBinding<T extends BackActivity> implements Unbinder {
    protected T target;

    public BackActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the view is missing, so a layout
        // without the toolbar fails at creation, not later.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;

        this.target = null;
    }
}
