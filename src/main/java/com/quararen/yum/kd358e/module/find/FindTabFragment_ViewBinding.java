/*
 * Binds FindTabFragment's views. The constructor finds the publish button and title bar in the
 * inflated layout and stores them in the fragment's fields. It also wires the button's debounced
 * click to click_pub. unbind reverses all of this and may run only once.
 */
package com.quararen.yum.kd358e.module.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;

public class FindTabFragment_ViewBinding<T extends FindTabFragment> implements Unbinder {
    protected T target;

    private View publishBtnView;

    public FindTabFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and its message names the field and method.
        View view = Utils.findRequiredView(source, R.id.broke_publish_btn, "field 'mPostAnim' and method 'click_pub'");
        target.mPostAnim = Utils.castView(view, R.id.broke_publish_btn, "field 'mPostAnim'", ImageView.class);
        this.publishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click_pub();
            }
        });

        target.title_bar = Utils.findRequiredView(source, R.id.title_bar, "field 'title_bar'");

    }


    @Override
    public void unbind() {
        FindTabFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPostAnim = null;

        target.title_bar = null;

        publishBtnView.setOnClickListener(null);
        publishBtnView = null;

        this.target = null;
    }
}
