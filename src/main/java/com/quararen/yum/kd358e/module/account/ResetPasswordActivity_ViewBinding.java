/*
 * Binds ResetPasswordActivity's three text fields, the confirm button and the code-request button
 * to the inflated layout. Both buttons are stored in the activity's fields and send their clicks
 * to the activity's onClick. The two clickable views are also kept here so unbind can detach their
 * listeners and null out every reference. Lookups are required, so a missing id fails when
 * binding.
 */
package com.quararen.yum.kd358e.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity_ViewBinding;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> extends BackActivity_ViewBinding<T> {

    /**
     * These view references exist only so that unbind can remove their listeners.
     */
    private View btnConfirmView;
    private View btnRequestCodeView;

    public ResetPasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        // The confirm button is both a field, cast to Button, and a click target, so one lookup
        // serves both.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mTvConfirm' and method 'onClick'");
        target.mTvConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mTvConfirm'", Button.class);
        btnConfirmView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The request button follows the same pattern, cast to TextView, because startCount needs
        // it as a field.
        view = Utils.findRequiredView(source, R.id.btn_request_verification_code, "field 'mBtnRequest' and method 'onClick'");
        target.mBtnRequest = Utils.castView(view, R.id.btn_request_verification_code, "field 'mBtnRequest'", TextView.class);
        btnRequestCodeView = view;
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

        target.mEtPhoneNumber = null;
        target.mEtVerificationCode = null;
        target.mEtPassword = null;
        target.mTvConfirm = null;
        target.mBtnRequest = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnRequestCodeView.setOnClickListener(null);
        btnRequestCodeView = null;
    }
}
