/*
 * Copies the toolbar, comment bar container and empty-state layout of an ImageNewsActivity from a
 * source view into its fields, and unbind clears them again.
 */
package com.quararen.yum.kd358e.module.news.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

public class ImageNewsActivity_ViewBinding<T extends ImageNewsActivity> implements Unbinder {
    protected T target;

    public ImageNewsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type; the quoted field name appears in the
        // error when the view is missing.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.layComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'layComment'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolBar = null;
        target.layComment = null;
        target.mEmptyLayout = null;

        this.target = null;
    }
}
