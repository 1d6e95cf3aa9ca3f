/*
 * Lets the user change their password by entering the old and the new one and submitting from the
 * commit menu item. Each field has a watcher that hides its clear icon while the field is empty.
 * On commit, prepareForSubmit requires connectivity and both fields to be non-empty before
 * onEditPassword sends old, new and the fixed "358". A response code of 1 shows a success toast
 * and closes the screen; other codes and request errors only show a toast.
 */
package com.quararen.yum.kd358e.module.me;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;
import com.quararen.yum.kd358e.utils.TDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EditPasswordActivity extends BackActivity {
    /**
     * These four views are set by EditPasswordActivity_ViewBinding, and initWidget attaches their
     * watchers.
     */
    EditText mEtOldpassword;
    View mIvClearOldpassword;
    EditText mEtNewpassword;
    View mIvClearNewpassword;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("修改密码");
        mEtOldpassword.addTextChangedListener(mOldpwdWatcher);
        mEtNewpassword.addTextChangedListener(mNewpwdWatcher);
    }

    /**
     * Each field has its own watcher so that it controls only its own clear icon.
     */
    private TextWatcher mOldpwdWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearOldpassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };
    private TextWatcher mNewpwdWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearNewpassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_commit) {
            // The request is sent only when every check in prepareForSubmit passes.
            if (prepareForSubmit()) {
            } else {
                return false;
            }
            // Both fields are sent as typed; nothing here compares them or checks their length or
            // form.
            Network.getAccountApi()
                    .onEditPassword(
                            mEtOldpassword.getText().toString(),
                            mEtNewpassword.getText().toString(),
                            "358")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // A code of 1 means success and closes the screen; any other code
                            // keeps it open with the entered values so the user can retry.
                            if (baseBean.getCode() == 1) {
                                BaseApplication.showToast(getString(R.string.msg_submit_success));
                                finish();
                            } else {
                                BaseApplication.showToast(getString(R.string.msg_submit_fail));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parse failures get a different message from a rejected
                            // response with a code other than 1.
                            BaseApplication.showToast("请求数据发生异常");
                        }
                    });
        }
        // Returns false for every item, commit included, so normal menu processing continues.
        return false;
    }

    /**
     * The checks stop at the first failure, in this order: network, old password, new password.
     * Each one shows its own toast, and the empty-field cases move focus to the field that is
     * empty.
     */
    private boolean prepareForSubmit() {
        if (!TDevice.hasInternet()) {
            BaseApplication.showToast(getString(R.string.tip_network_error));
            return false;
        }
        if (TextUtils.isEmpty(mEtOldpassword.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_oldpassword));
            mEtOldpassword.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mEtNewpassword.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_newpassword));
            mEtNewpassword.requestFocus();
            return false;
        }

        return true;
    }
}
