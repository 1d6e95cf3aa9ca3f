/*
 * Binds RegActivity's widgets and click handlers to the inflated layout. The constructor looks up
 * the three text fields and the request button, stores them in the activity's protected fields,
 * and routes clicks from the request button, the register button and the login link to the
 * activity's onClick. The clicked views are also kept here so unbind can detach their listeners
 * and clear every reference. Lookups are required, so a layout missing any of these ids fails when
 * binding rather than on first use.
 */
package com.quararen.yum.kd358e.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class RegActivity_ViewBinding<T extends RegActivity> extends BackActivity_ViewBinding<T> {

    /**
     * These view references exist only so that unbind can remove their listeners.
     */
    private View btnRequestCodeView;
    private View btnRegView;
    private View tvLoginView;

    public RegActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        // The request button is both a field and a click target, so it is fetched once as a View,
        // cast for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.btn_request_verification_code, "field 'btn_request_verification_code' and method 'onClick'");
        target.btn_request_verification_code = Utils.castView(view, R.id.btn_request_verification_code, "field 'btn_request_verification_code'", TextView.class);
        btnRequestCodeView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not fire two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The register button and the login link get listeners only; the activity has no fields
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_reg, "method 'onClick'");
        btnRegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local so that its fields can still be cleared after super.unbind
        // runs.
        T target = this.target;
        super.unbind();

        target.et_mobile = null;
        target.et_verification_code = null;
        target.et_password = null;
        target.btn_request_verification_code = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        btnRequestCodeView.setOnClickListener(null);
        btnRequestCodeView = null;
        btnRegView.setOnClickListener(null);
        btnRegView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
