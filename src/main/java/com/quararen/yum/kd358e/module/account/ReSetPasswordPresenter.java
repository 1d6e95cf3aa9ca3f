/*
 * Drives the password-reset screen by requesting a verification code for a phone number and
 * submitting the phone, new password and code to the account API. Both calls share one Disposable,
 * so starting either one disposes any request still pending from the other. Requests run on the IO
 * scheduler and results arrive on the main thread at the Reset view. A reset ends in a success or
 * an error callback, while a code request always ends in the single result callback, whatever its
 * outcome. Unlike the login and registration presenters, values are sent without AuthCodeUtil
 * encoding.
 */
package com.quararen.yum.kd358e.module.account;

import com.quararen.yum.kd358e.model.entities.RegistBean;
import com.quararen.yum.kd358e.model.entities.SendCodeBean;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ReSetPasswordPresenter implements AccountContract.ResetPresenter {

    private final AccountContract.Reset mView;
    /**
     * Shared by onReset and onSendCode; whichever call runs last owns it.
     */
    private Disposable mDisposable;

    public ReSetPasswordPresenter(AccountContract.Reset view) {
        mView = view;
    }


    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onReset(String phone, String newPassword, String code) {
        try {
            // Cancels any pending reset or code request before starting a new one.
            unsubscribe();

            // Phone, new password and code go to the API exactly as typed, followed by a fixed
            // literal argument.
            mDisposable = Network.getAccountApi()
                    .reset(phone, newPassword, code, "358")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RegistBean>() {
                        @Override
                        public void accept(RegistBean bean) throws Exception {
                            // Code 1 means success and any other code an error, and in both cases
                            // the server's msg is shown; a null bean gets a fixed message.
                            if (bean != null) {
                                if (bean.getCode() == 1) mView.onResetSuccess(bean.getMsg());
                                else mView.onResetError(bean.getMsg());
                            } else {
                                mView.onResetError("重置失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Every stream error maps to the same fixed message, and the
                            // throwable's detail is dropped.
                            mView.onResetError("重置失败");
                        }
                    });
        } catch (Exception e) {
            e.getMessage();
            // This catch only sees exceptions thrown while building the subscription; failures
            // during the request arrive in the Throwable consumer instead.
            mView.onResetError("重置失败");
        }
    }

    @Override
    public void onSendCode(String phone) {
        unsubscribe();
        // Passes the literal "resetpwd" together with the phone, whereas the registration flow
        // calls getSendCode with the phone only.
        mDisposable = Network
                .getAccountApi()
                .getSendCode(phone,"resetpwd")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendCodeBean>() {
                    @Override
                    public void accept(SendCodeBean sendCodeBean) throws Exception {
                        if (sendCodeBean != null) {
                            // Success and failure both go through onSendCodeResult, so
                            // ResetPasswordActivity starts its countdown even when sending failed.
                            mView.onSendCodeResult(sendCodeBean.getMsg());
                        } else {
                            mView.onSendCodeResult("发送失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onSendCodeResult("发送失败");
                    }
                });
    }
}
