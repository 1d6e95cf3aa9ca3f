/*
 * Registration screen that collects a phone number, verification code and password and forwards
 * them to RegPresenter. RegActivity_ViewBinding fills the widget fields and routes clicks to
 * onClick, and initWidget creates the presenter, so both must have run before a click is handled.
 * Each request shows a progress indicator that the presenter's callbacks hide again. A reported
 * code result also starts TimeCounterUtil's countdown on the request button. Submitting checks
 * connectivity and every field before any network call, while the code button checks only the
 * phone number.
 */
package com.quararen.yum.kd358e.module.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.TimeCounterUtil;

public class RegActivity extends BackActivity implements
        AccountContract.Reg {
    /**
     * These widget fields are assigned by RegActivity_ViewBinding, not here; they are null before
     * binding and after unbind.
     */
    protected EditText et_mobile;
    protected EditText et_verification_code;
    protected EditText et_password;
    protected TextView btn_request_verification_code;
    /**
     * Created in initWidget; onClick uses it without a null check.
     */
    private RegPresenter regPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_reg;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("注册");
        regPresenter = new RegPresenter(this);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reg:
                // Values are read before validation, but prepareForReg reads the same widgets
                // again, so what is sent matches what was checked.
                String mCode = et_verification_code.getText().toString();
                String mPassword = et_password.getText().toString();
                String mPhone = et_mobile.getText().toString();
                // An invalid form stops here, before any progress indicator is shown, so there is
                // nothing to hide.
                if (!prepareForReg()) {
                    break;
                }
                showProgress(getString(R.string.progress_submit));
                regPresenter.onReg(mPhone, mPassword, mCode);
                break;

            case R.id.tv_login:
                // Opens the login screen without finishing this one.
                LoginActivity.show(this);
                break;

            case R.id.btn_request_verification_code:
                String phone = et_mobile.getText().toString();
                // Only emptiness and format are checked on this path; connectivity is not, so an
                // offline request ends in RegPresenter's error path, which hides the progress.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不为空");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    showToast("手机号格式有误");
                    return;
                }
                showProgress(getString(R.string.progress_submit));
                regPresenter.onSendCode(phone);
                break;
        }
    }

    public void startCount() {
        // Called only from onSendCodeResult, so the countdown starts only for results routed
        // there, not for the failures RegPresenter sends to onRegError.
        TimeCounterUtil.StartCount(btn_request_verification_code, 60, 0, 1000);
    }

    /**
     * Checks run in a fixed order: connectivity, phone empty, phone format, code, password. The
     * first failure shows a toast and returns false, and every failure except connectivity also
     * focuses the field at fault.
     */
    private boolean prepareForReg() {
        if (!TDevice.hasInternet()) {
            showToast(getString(R.string.tip_no_internet));
            return false;
        }

        String mUserPhone = et_mobile.getText().toString();

        if (TextUtils.isEmpty(mUserPhone)) {
            showToast(getString(R.string.tip_please_input_mobile));
            et_mobile.requestFocus();
            return false;
        } else if (!StringUtils.isMobileNO(mUserPhone)) {
            showToast(getString(R.string.tip_mobile_error));
            et_mobile.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
            showToast(getString(R.string.hint_verification_code));
            et_verification_code.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(et_password.getText().toString())) {
            showToast(getString(R.string.tip_please_input_password));
            et_password.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, RegActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRegSuccess(String msg) {
        // Hides the progress shown in onClick before showing the server's message; the screen
        // stays open after success.
        hideProgress();
        showToast(msg);
    }

    @Override
    public void onRegError(String error) {
        hideProgress();
        showToast(error);
    }

    @Override
    public void onSendCodeResult(String msg) {
        // Runs for any message RegPresenter routes here, including the server's own msg when its
        // code did not signal success.
        startCount();
        hideProgress();
        showToast(msg);
    }


}
