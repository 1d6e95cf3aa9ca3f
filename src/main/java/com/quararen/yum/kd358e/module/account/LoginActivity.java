/*
 * Runs the sign-in screen: a username and password form handed to LoginPresenter, plus QQ, WeChat
 * and Weibo sign-in started through OpenBuilder. Tokens from the Tencent and Weibo SDKs go to the
 * account API's onApiLogin. A successful reply becomes a User that AccountHelper.login stores
 * before the screen finishes with RESULT_OK. openType records which platform was started last, so
 * onActivityResult forwards the result only to that SDK. A local broadcast receiver, registered in
 * initWidget and removed in onDestroy, lets any sender of the finish action close this screen.
 */
package com.quararen.yum.kd358e.module.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.SimpleTextWatcher;
import com.quararen.yum.kd358e.utils.TLog;
import com.quararen.yum.open.factory.OpenBuilder;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Serves both as the presenter's Login view and as the Tencent IUiListener, so onComplete, onError
 * and onCancel below are the QQ login callbacks.
 */
public class LoginActivity extends BackActivity implements AccountContract.Login, IUiListener {
    /**
     * Any LocalBroadcastManager broadcast with this action finishes the screen, through the
     * receiver built in registerLocalReceiver.
     */
    public static final String ACTION_ACCOUNT_FINISH_ALL = "com.quararen.yum.kd358e.action.finish.all";
    // 用户名的输入框
    EditText mEtUserName;
    // 密码的输入框
    EditText mEtPassword;

    /**
     * The clear icons are visible only while their field has text. The username icon is also set
     * at startup, but the password icon changes only after its field is first edited.
     */
    View mIvClearUserName;

    View mIvClearPassword;

    private LoginPresenter mPresenter;

    private LocalBroadcastManager mManager;
    private BroadcastReceiver mReceiver;

    /**
     * Kept so that weiBoOnActivityResult can hand the SSO result back to the Weibo SDK.
     */
    private SsoHandler mSsoHandler;
    /**
     * Set by tencentLogin. Used to forward activity results and to store the openid and token in
     * onComplete.
     */
    private Tencent mTencent;
    /**
     * Set to 1 for WeChat, 2 for QQ and 3 for Weibo by the matching login method. Only 2 and 3 are
     * acted on in onActivityResult.
     */
    private int openType;

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("登录");
        // The presenter receives this activity, which implements the Login callbacks
        // onLoginSuccess and onLoginError below.
        mPresenter = new LoginPresenter(this);
        // Matches the icon to any text already in the field, since the watcher only reacts to
        // later edits.
        mIvClearUserName.setVisibility(TextUtils.isEmpty(mEtUserName.getText()) ? View.GONE : View.VISIBLE);
        mEtUserName.addTextChangedListener(mUserNameWatcher);
        mEtPassword.addTextChangedListener(mPassswordWatcher);

        registerLocalReceiver();
    }

    private TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearUserName.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    private TextWatcher mPassswordWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mIvClearPassword.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Single click handler that LoginActivity_ViewBinding attaches to every clickable view; it
     * dispatches on the view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_regist:
                RegActivity.show(view.getContext());
                break;

            case R.id.btn_login:
                // Empty fields stop the login here with a toast, before any progress dialog
                // appears.
                if (!prepareForLogin()) {
                    return;
                }
                showProgress(getResources().getString(R.string.progress_login));
                // The progress dialog stays up until onLoginSuccess or onLoginError hides it.
                mPresenter.onLogin(mEtUserName.getText().toString(), mEtPassword.getText().toString());
                break;

            case R.id.iv_clear_username:
                // Clearing the text fires the watcher, which then hides this clear icon.
                mEtUserName.getText().clear();
                mEtUserName.requestFocus();
                break;

            case R.id.iv_clear_password:
                mEtPassword.getText().clear();
                mEtPassword.requestFocus();
                break;

            case R.id.tv_forget:
                ResetPasswordActivity.show(view.getContext());
                break;

            case R.id.iv_login_qq:
                tencentLogin();
                break;


            case R.id.iv_login_wx:
                wechatLogin();
                break;
            case R.id.iv_login_sina:
               weiBoLogin();
                break;

            default:
                break;
        }
    }

    /**
     * 腾讯登陆
     */
    private void tencentLogin() {
        showWaitDialog(R.string.login_tencent_hint);
        openType = 2;
        // The returned Tencent instance is kept for onActivityResult and onComplete. This callback
        // only hides the dialog, while the login result itself arrives through this activity as
        // the listener.
        mTencent = OpenBuilder.with(this).useTencent("YOUR_TENCENT_APP_ID").login(this, new OpenBuilder.Callback() {
            @Override
            public void onSuccess() {
                hideWaitDialog();
            }

            @Override
            public void onFailed() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 微信登陆
     */
    private void wechatLogin() {
        showWaitDialog(R.string.login_wechat_hint);
        openType = 1;
        // No SDK handle is kept here, and openType 1 is not routed in onActivityResult. The
        // callback hides the dialog and adds a hint toast on failure.
        OpenBuilder.with(this)
                .useWechat("YOUR_WECHAT_APP_ID")
                .login(new OpenBuilder.Callback() {
                    @Override
                    public void onSuccess() {
                        hideWaitDialog();
                    }

                    @Override
                    public void onFailed() {
                        hideWaitDialog();
                        BaseApplication.showToast(R.string.login_hint);
                    }
                });
    }

    /**
     * 微博登陆
     */
    private void weiBoLogin() {
        showWaitDialog(R.string.login_weibo_hint);
        openType = 3;
        mSsoHandler = OpenBuilder.with(this)
                .useWeibo("YOUR_WEIBO_APP_KEY")
                .login(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle bundle) {
                        hideWaitDialog();
                        // The bundle is parsed into a Weibo token. If the session is invalid,
                        // nothing more happens, because the dialog is already hidden.
                        Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
                        if (mAccessToken.isSessionValid()) {
                            String openid = mAccessToken.getUid();
                            String access_token = mAccessToken.getToken();
                            Long expires_in = mAccessToken.getExpiresTime();
                            // The argument 3 matches openType for Weibo. The request runs on the
                            // io scheduler and its reply is handled on the main thread.
                            Network.getAccountApi().onApiLogin(access_token, openid, expires_in.toString(), 3, 1, "358")
                                   .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<LoginBean>() {
                                                   @Override
                                                   public void accept(LoginBean loginBean) throws Exception {

                                                       if (loginBean != null) {
                                                           // Success requires code 1 and non-null user info.
                                                           // Any other reply shows the server's message
                                                           // instead.
                                                           if (loginBean.getCode() == 1 && loginBean.getData().getUserinfo() != null) {
                                                               User user = new User();
                                                               user.setUid(loginBean.getData().getUserinfo().getId());
                                                               user.setName(loginBean.getData().getUserinfo().getUsername());
                                                               user.setIs_volunteer(loginBean.getData().getIs_volunteer());
                                                               // AccountHelper.login still needs at least two
                                                               // stored cookies and may retry the save, so a good
                                                               // reply can still end in the failure toast.
                                                               if (AccountHelper.login(user)) {
                                                                   // 成功的提示
                                                                   BaseApplication.showToast("登录成功");
                                                                   // 设置回调
                                                                   setResult(Activity.RESULT_OK);
                                                                   // 返回
                                                                   finish();
                                                               } else {
                                                                   // 提示用户：无法登录
                                                                   BaseApplication.showToast("登录异常");
                                                               }
                                                           } else {
                                                               BaseApplication.showToast(loginBean.getMsg());
                                                           }
                                                       } else {
                                                           BaseApplication.showToast("登录失败");
                                                       }
                                                       hideWaitDialog();
                                                   }
                                               }
                                            , new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // On a network or parsing error, the throwable's
                                                    // text is shown directly to the user.
                                                    BaseApplication.showToast(throwable.toString());
                                                    hideWaitDialog();
                                                }
                                            });
                        }
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        e.printStackTrace();
                        hideWaitDialog();
                    }

                    @Override
                    public void onCancel() {
                        hideWaitDialog();
                    }
                });
    }

    /**
     * Checks the username first, then the password, focusing the first empty one.
     * TextUtils.isEmpty tests only null or zero length, so whitespace-only input passes.
     */
    private boolean prepareForLogin() {
        if (TextUtils.isEmpty(mEtUserName.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_username));
            mEtUserName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
            BaseApplication.showToast(getString(R.string.tip_please_input_password));
            mEtPassword.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onLoginSuccess(String msg) {
        // 隐藏Dia
        hideProgress();
        // The device token is bound only after a password login; the QQ and Weibo paths never call
        // bindToken.
        bindToken();
        // 显示Toast
        BaseApplication.showToast(msg);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginError(String errorStr) {
        // 隐藏Dia
        hideProgress();
        BaseApplication.showToast(errorStr);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Callers that pass a request code get RESULT_OK back after any successful login path; on
     * failure no result is set.
     */
    public static void show(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void show(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    /**
     * Fire-and-forget: the reply is ignored and errors are only printed.
     */
    private void bindToken() {

        Network.getAccountApi().binding(BaseApplication.DEVICE_TOKEN, "1", "358").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baes) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /****腾讯登陆回调*****/
    @Override
    public void onComplete(Object response) {
        JSONObject jo = (JSONObject) response;
        TLog.i("apilogin", "qqlogin");
        String openID;
        String accessToken;
        String expires;

        // The Tencent response must hold openid, access_token and expires_in. A missing key throws
        // JSONException, which the catch below prints, skipping the server call.
        try {
            openID = jo.getString("openid");
            accessToken = jo.getString("access_token");
            expires = jo.getString("expires_in");
            // The Tencent instance keeps the openid and token before the server call.
            mTencent.setOpenId(openID);
            mTencent.setAccessToken(accessToken, expires);


            // Same flow as the Weibo path, with 2 matching openType for QQ.
            Network.getAccountApi().onApiLogin(accessToken, openID, expires, 2, 1, "358").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<LoginBean>() {
                                   @Override
                                   public void accept(LoginBean loginBean) throws Exception {

                                       if (loginBean != null) {
                                           if (loginBean.getCode() == 1 && loginBean.getData().getUserinfo() != null) {
                                               User user = new User();
                                               user.setUid(loginBean.getData().getUserinfo().getId());
                                               user.setName(loginBean.getData().getUserinfo().getUsername());
                                               user.setIs_volunteer(loginBean.getData().getIs_volunteer());
                                               if (AccountHelper.login(user)) {
                                                   // 成功的提示
                                                   BaseApplication.showToast("登录成功");
                                                   // 设置回调
                                                   setResult(Activity.RESULT_OK);
                                                   // 返回
                                                   finish();
                                               } else {
                                                   // 提示用户：无法登录
                                                   BaseApplication.showToast("登录异常");
                                               }
                                           } else {
                                               BaseApplication.showToast(loginBean.getMsg());
                                           }
                                       } else {
                                           BaseApplication.showToast("登录失败");
                                       }
                                       hideWaitDialog();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    BaseApplication.showToast(throwable.toString());
                                    hideWaitDialog();
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Reached both after subscribing and after a JSON failure, so every path through
        // onComplete hides the dialog here.
        hideWaitDialog();
    }
    @Override
    public void onError(UiError uiError) {
        hideWaitDialog();
    }

    @Override
    public void onCancel() {
        hideWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each handler checks openType, so only the SDK of the platform started most recently
        // receives the result. super runs last.
        tencentOnActivityResult(data);
        weiBoOnActivityResult(requestCode ,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void weiBoOnActivityResult(int requestCode, int resultCode, Intent data) {
        // 微博
        if (openType==3){
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    private void tencentOnActivityResult(Intent data) {
        // 腾讯
        if (openType==2){
            if (mTencent != null) {
                mTencent.handleLoginData(data, this);
            }
        }
    }

    /**
     * 外部Activity登陆的时候需要通知本Activity进行关闭
     */
    private void registerLocalReceiver() {
        // The manager and receiver are created only once and then reused; onDestroy unregisters
        // this same receiver.
        if (mManager == null) {
            mManager = LocalBroadcastManager.getInstance(this);
        }
        IntentFilter filter = new IntentFilter();
        // 添加接受的Action事件
        filter.addAction(ACTION_ACCOUNT_FINISH_ALL);

        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (ACTION_ACCOUNT_FINISH_ALL.equals(action)) {
                        finish();
                    }
                }
            };
        }

        mManager.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before registerLocalReceiver has created
        // anything.
        if (mManager != null && mReceiver != null) {
            mManager.unregisterReceiver(mReceiver);
        }
    }
}
