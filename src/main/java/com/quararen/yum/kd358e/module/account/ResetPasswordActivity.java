/*
 * Password-reset screen that collects a phone number, verification code and new password and
 * forwards them to ReSetPasswordPresenter. ResetPasswordActivity_ViewBinding fills the widget
 * fields and routes clicks to onClick, and initWidget creates the presenter before any click can
 * use it. Each request shows a progress indicator that the presenter's callbacks hide again.
 * Submitting validates connectivity and every field first, while the code button checks only the
 * phone number. Because the presenter reports every code-request outcome through onSendCodeResult,
 * the request button's countdown starts after each code request finishes, whether or not sending
 * succeeded.
 */
package com.quararen.yum.kd358e.module.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.TimeCounterUtil;

public class ResetPasswordActivity extends BackActivity implements AccountContract.Reset {


    /**
     * The widget fields are assigned by the view binding; they are null before binding and after
     * unbind.
     */
    protected EditText mEtPhoneNumber;
    protected EditText mEtVerificationCode;
    protected EditText mEtPassword;
    protected Button mTvConfirm;
    /**
     * Countdown target for startCount; this is the same view that triggers code requests.
     */
    protected TextView mBtnRequest;
    /**
     * Created in initWidget; onClick uses it without a null check.
     */
    private ReSetPasswordPresenter reSetPasswordPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("忘记密码");
        reSetPasswordPresenter = new ReSetPasswordPresenter(this);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // An invalid form stops before any progress indicator is shown.
                if (!prepareForSubmit()) {
                    break;
                }
                showProgress(getString(R.string.progress_submit));
                // Arguments follow onReset's order: phone, new password, then code.
                reSetPasswordPresenter.onReset(
                        mEtPhoneNumber.getText().toString(),
                        mEtPassword.getText().toString(),
                        mEtVerificationCode.getText().toString()
                );
                break;

            case R.id.btn_request_verification_code:
                String phone = mEtPhoneNumber.getText().toString();
                // Only emptiness and format are checked on this path; connectivity is not, so an
                // offline request ends in the presenter's error path, which still hides the
                // progress.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不为空");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    showToast("手机号格式有误");
                    return;
                }
                showProgress(getString(R.string.progress_submit));
                reSetPasswordPresenter.onSendCode(phone);
                break;

        }
    }

    /**
     * Checks run in a fixed order: connectivity, phone empty, phone format, code, password. The
     * first failure shows a toast and returns false, and every failure except connectivity also
     * focuses the field at fault.
     */
    private boolean prepareForSubmit() {
        if (!TDevice.hasInternet()) {
            showToast(getString(R.string.tip_no_internet));
            return false;
        }
        String phoneNumber = mEtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(getString(R.string.tip_please_input_mobile));
            mEtPhoneNumber.requestFocus();
            return false;
        } else if (!StringUtils.isMobileNO(phoneNumber)) {
            showToast(getString(R.string.tip_mobile_error));
            mEtPhoneNumber.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mEtVerificationCode.getText().toString())) {
            showToast(getString(R.string.hint_verification_code));
            mEtVerificationCode.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            showToast(getString(R.string.tip_please_input_password));
            mEtPassword.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResetSuccess(String msg) {
        // Hides the progress and shows the server's message; the screen stays open after a
        // successful reset.
        hideProgress();
        showToast(msg);
    }

    @Override
    public void onResetError(String error) {
        hideProgress();
        showToast(error);
    }

    public void startCount() {
        // Called only from onSendCodeResult, which ReSetPasswordPresenter uses for every
        // code-request outcome.
        TimeCounterUtil.StartCount(mBtnRequest, 60, 0, 1000);
    }

    @Override
    public void onSendCodeResult(String msg) {
        // The countdown starts before the progress is hidden, for failures as well as successes.
        startCount();
        hideProgress();
        showToast(msg);
    }
}
