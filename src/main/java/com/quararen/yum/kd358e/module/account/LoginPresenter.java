/*
 * Sends a login request for the account view and turns the reply into a success or error callback
 * on that view. onLogin first disposes any pending request and encodes the user name and password
 * with AuthCodeUtil. It then runs the account API call on the IO scheduler and delivers the result
 * on the Android main thread. A good reply becomes a User handed to AccountHelper.login, whose
 * boolean result picks the success or the error callback. The single Disposable field holds the
 * in-flight request so that unsubscribe can cancel it.
 */
package com.quararen.yum.kd358e.module.account;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.AuthCodeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements AccountContract.LoginPresenter {
    /**
     * Receives every outcome of onLogin and is held for the presenter's whole lifetime.
     */
    private final AccountContract.Login mView;
    /**
     * Handle of the latest request; null until the first onLogin call and replaced on each call
     * after that.
     */
    private Disposable mDisposable;

    public LoginPresenter(AccountContract.Login view) {
        mView = view;
    }

    @Override
    public void onLogin(String userName, String password) {
        // Disposing first means a repeated login cancels the earlier request, so only the latest
        // reply reaches the view.
        unsubscribe();
        String u = AuthCodeUtil.authcodeEncode(BaseApplication.context(), userName, "YOUR_AUTHCODE_KEY");
        String p = AuthCodeUtil.authcodeEncode(BaseApplication.context(), password, "YOUR_AUTHCODE_KEY");
        // The network work runs on Schedulers.io and both consumers run on the main thread, so the
        // view callbacks can update widgets directly.
        mDisposable = Network
                .getAccountApi()
                .onLogin(u, p, "358", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(final LoginBean loginBean) throws Exception {
                        // A null bean is reported with a fixed failure message rather than a
                        // server message.
                        if (loginBean == null) {
                            mView.onLoginError("登录失败");
                        } else {
                            // Only code 1 together with non-null userinfo counts as success; any
                            // other code, or code 1 without userinfo, shows the server's msg
                            // instead.
                            if (loginBean.getCode() == 1 && loginBean.getData().getUserinfo() != null) {
                                User user = new User();
                                user.setUid(loginBean.getData().getUserinfo().getId());
                                user.setName(loginBean.getData().getUserinfo().getUsername());
                                user.setIs_volunteer(loginBean.getData().getIs_volunteer());

                                // A false return from AccountHelper.login is reported as an error
                                // even though the server accepted the credentials.
                                if (AccountHelper.login(user))
                                    mView.onLoginSuccess("登录成功");
                                else
                                    mView.onLoginError("登录异常");
                            } else {
                                mView.onLoginError(loginBean.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures pass the throwable's own message to the
                        // view, and getMessage may return null.
                        mView.onLoginError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // The guard makes this a no-op before any request has started and when it is called more
        // than once.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
