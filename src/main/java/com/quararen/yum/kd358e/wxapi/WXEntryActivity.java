/*
 * Receives the result of an auth request delivered as an Intent and checks that it succeeded and
 * carries the expected state. It then exchanges the returned code for an access token and open id,
 * and sends those to the account API to log in. Both onCreate and onNewIntent pass the Intent to
 * handleIntent, so a reused instance still processes a newly delivered result. While the requests
 * run, a progress dialog held in mDialog is shown. On success, the user is stored through
 * AccountHelper, the push token is bound, the screen finishes and a local finish-all broadcast is
 * sent; failures show toasts and dismiss the dialog.
 */
package com.quararen.yum.kd358e.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.TLog;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity {

    /**
     * Shared by showWaitDialog and hideWaitDialog; it is created lazily and set back to null when
     * hidden, so the next show builds a fresh dialog.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_entry);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reuses a held dialog; the message is read on every call but only used when a new dialog has
     * to be created.
     */
    protected ProgressDialog showWaitDialog() {
        String mWaitMsg = getResources().getString(R.string.progress_submit);
        if (mDialog == null) {
            mDialog = DialogHelper.getProgressDialog(this, mWaitMsg);
        }

        mDialog.show();

        return mDialog;
    }

    /**
     * Clears the field before cancelling, so a second call does nothing; any exception from cancel
     * is printed and swallowed.
     */
    protected void hideWaitDialog() {
        ProgressDialog dialog = mDialog;
        if (dialog != null) {
            mDialog = null;
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void handleIntent(Intent intent) {
        //判断是否为空
        if (null == intent) {
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
        // errCode 0 means success; any other code, or a state other than "wechat_login", closes
        // the screen without a network call.
        if (resp.errCode == 0) {
            String code = resp.code;
            if (!"wechat_login".equals(resp.state)) {
                finish();
            } else {
                getAccessTokenAndOpenId(code);
            }
        } else {
            finish();
        }
    }

    private void getAccessTokenAndOpenId(String code) {
        // Without a connection a toast is shown and the method returns before the dialog appears.
        if (!HasInternet()) {
            return;
        }
        showWaitDialog();
        // The first request yields a raw object whose toString is parsed as JSON; doOnNext only
        // logs on the main thread, then work moves back to io for the login request.
        Network.getOpenApi().getAccessTokenAndOpenId(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        TLog.i("apilogin","wxlogin: response received");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, Observable<LoginBean>>() {
                    @Override
                    public Observable<LoginBean> apply(Object o) throws Exception {
                        TLog.i("apilogin","wxlogin: response received");
                        // These stay empty strings if the response object is null, and the login
                        // request is still sent with them.
                        String code = "";
                        String openid = "";
                        String expires_in = "";
                        if (o != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                // getString throws JSONException when a key is missing; rethrowing
                                // it routes the chain to the error consumer instead of logging in
                                // with partial data.
                                code = jsonObject.getString("access_token");
                                openid = jsonObject.getString("openid");
                                expires_in = jsonObject.getString("expires_in");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                throw e;
                            }
                        }
                        // The Observable returned here replaces the first response in the chain,
                        // so the subscriber below receives a LoginBean.
                        return Network.getAccountApi().onApiLogin(code,openid,expires_in,1,1,"358");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        if(loginBean == null){
                            BaseApplication.showToast("登录失败");
                            return;
                        }
                        // Success needs code 1 and non-null user info; any other response shows
                        // the server's message instead.
                        if (loginBean.getCode() == 1 && loginBean.getData().getUserinfo() != null) {
                            User user = new User();
                            user.setUid(loginBean.getData().getUserinfo().getId());
                            user.setName(loginBean.getData().getUserinfo().getUsername());
                            user.setIs_volunteer(loginBean.getData().getIs_volunteer());

                            // Only when AccountHelper.login returns true is the push token bound,
                            // RESULT_OK set and the finish-all action broadcast locally, so other
                            // screens listening for it can close too.
                            if (AccountHelper.login(user)) {
                                bindToken();
                                BaseApplication.showToast("登录成功");
                                setResult(RESULT_OK);
                                finish();
                                Intent intent = new Intent();
                                intent.setAction("com.quararen.yum.kd358e.action.finish.all");
                                LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                            } else {
                                BaseApplication.showToast("登录异常");
                            }
                        } else {
                            BaseApplication.showToast(loginBean.getMsg());
                        }
                        hideWaitDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // requestFailureHint prints the stack trace and shows a generic hint, and
                        // then the throwable's own text is shown as a second toast.
                        requestFailureHint(throwable);
                        BaseApplication.showToast(throwable.toString());
                        hideWaitDialog();
                    }
                });
    }

    /**
     * 推送token与用户绑定
     */
    private void bindToken() {
        // The success result is ignored and errors are only printed, so a failed binding does not
        // undo or block the login.
        Network.getAccountApi().binding(BaseApplication.DEVICE_TOKEN, "1","358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 无网络提示
     */
    private boolean HasInternet() {
        // Reports no connection through a short toast, and returns false so the caller stops
        // before any request.
        if (!TDevice.hasInternet()) {
            BaseApplication.showToast(R.string.tip_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * A null throwable is allowed; the hint toast is shown in either case.
     */
    private void requestFailureHint(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        BaseApplication.showToast(getResources().getString(R.string.request_error_hint));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
