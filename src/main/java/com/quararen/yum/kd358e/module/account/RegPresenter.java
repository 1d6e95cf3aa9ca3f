/*
 * Runs the registration screen's two network calls, requesting a verification code and submitting
 * the registration. onReg encodes the phone number, password and code with AuthCodeUtil before
 * calling the register API, while onSendCode sends the phone number as typed. Both store their
 * subscription in one Disposable, so starting either request disposes any other still pending.
 * Results arrive on the main thread. A code-request reply goes to onSendCodeResult, but a null
 * reply or any error on that path is reported through onRegError.
 */
package com.quararen.yum.kd358e.module.account;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.RegistBean;
import com.quararen.yum.kd358e.model.entities.SendCodeBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.AuthCodeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RegPresenter implements AccountContract.RegPresenter {

    private final AccountContract.Reg mView;
    /**
     * Shared by onReg and onSendCode, so the most recent request replaces and cancels the previous
     * one.
     */
    private Disposable mDisposable;

    public RegPresenter(AccountContract.Reg view) {
        mView = view;
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onReg(String userName, String password, String code) {
        try {
            unsubscribe();
            // RegActivity passes the phone number as userName. Each of the three values is encoded
            // separately with the same key argument and followed by two fixed literals.
            mDisposable = Network.getAccountApi()
                    .register(
                            AuthCodeUtil.authcodeEncode(BaseApplication.context(), userName, "YOUR_AUTHCODE_KEY"),
                            AuthCodeUtil.authcodeEncode(BaseApplication.context(), password, "YOUR_AUTHCODE_KEY"),
                            AuthCodeUtil.authcodeEncode(BaseApplication.context(), code, "YOUR_AUTHCODE_KEY"),
                            "1",
                            "358")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RegistBean>() {
                        @Override
                        public void accept(RegistBean bean) throws Exception {
                            // Code 1 goes to onRegSuccess and any other code to onRegError, both
                            // with the server's msg; a null bean gets a fixed message.
                            if (bean != null) {
                                if (bean.getCode() == 1) mView.onRegSuccess(bean.getMsg());
                                else mView.onRegError(bean.getMsg());
                            } else {
                                mView.onRegError("注册失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Every stream error is reported with the same fixed message, and the
                            // throwable's detail is dropped.
                            mView.onRegError("注册失败");
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions raised while encoding or building the call, for example from
            // AuthCodeUtil, and reports them with the same fixed message.
            e.getMessage();
            mView.onRegError("注册失败");
        }
    }

    @Override
    public void onSendCode(String phone) {
        unsubscribe();
        // Unlike the reset flow, getSendCode receives only the phone number here.
        mDisposable = Network
                .getAccountApi()
                .getSendCode(phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendCodeBean>() {
                    @Override
                    public void accept(SendCodeBean sendCodeBean) throws Exception {
                        if (sendCodeBean != null) {
                            mView.onSendCodeResult(sendCodeBean.getMsg());
                        } else {
                            // Routed to onRegError, so RegActivity hides the progress and shows
                            // the message but does not start the countdown.
                            mView.onRegError("发送失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors on a code request also go to onRegError, so the countdown
                        // does not start either.
                        mView.onRegError("发送失败");
                    }
                });
    }
}
