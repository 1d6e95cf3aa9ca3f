/*
 * Binds a WebActivity's progress bar and root layout from its inflated view once the parent
 * binding has run, and clears both fields again on unbind.
 */
package com.quararen.yum.kd358e.module.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class WebActivity_ViewBinding<T extends WebActivity> extends BackActivity_ViewBinding<T>{

    public WebActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup is required: a missing id or a view of the wrong type fails here, and the
        // error names the quoted field.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mLinearRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cast before super.unbind() so these two fields can still be cleared after
        // the parent binding releases its own views.
        WebActivity target = (WebActivity) this.target;
        super.unbind();
        target.mProgressBar = null;
        target.mLinearRoot = null;
    }
}
