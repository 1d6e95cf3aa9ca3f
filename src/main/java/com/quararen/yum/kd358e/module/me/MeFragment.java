/*
 * Profile tab that shows the signed-in user's avatar, nickname, volunteer status and score, and
 * sends taps on its menu entries to other screens. initWidget registers a receiver for the
 * user-info update action and calls initUserInfo, which switches between the login prompt and the
 * name view and, when logged in, starts loadUserInfo. The request runs on the io scheduler and
 * delivers on the main thread, where an accepted response is kept in mBean and drawn by fillUI.
 * onClick reads the same mBean and gates most entries behind AccountHelper.isLogin(), and
 * onDestroy undoes both the receiver and the pending request.
 */
package com.quararen.yum.kd358e.module.me;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.LoginBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.setting.SettingActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.DialogHelper;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MeFragment extends BaseFragment
{
    /**
     * Filled in directly by MeFragment_ViewBinding from the same package, so these view fields
     * cannot be made private.
     */
    CircleImageView mIvAvatar;

    TextView mTvName;

    TextView mTvZyz;

    TextView mTvLogin;

    TextView mTvJifen;

    /**
     * Created and registered in initWidget; the null check in onDestroy covers a fragment
     * destroyed before initWidget ran.
     */
    private BroadcastReceiver refreshReceiver;
    /**
     * Last profile data accepted by loadUserInfo; null until the first response with code 1 and
     * user info, and read by fillUI and onClick.
     */
    private LoginBean.DataBean mBean;
    /**
     * Handle on the single in-flight profile request; replaced on each loadUserInfo call and
     * disposed in onDestroy so no response reaches the views afterwards.
     */
    private Disposable mDisposable;

    /**
     * Takes no arguments; all data is fetched once the view is set up in initWidget.
     */
    public static MeFragment newInstance()
    {
        return new MeFragment();
    }

    @Override
    protected void initWidget(View root)
    {
        super.initWidget(root);
        // Every matching broadcast reruns initUserInfo, so a login, logout or profile change made
        // elsewhere refreshes this screen while it is alive.
        refreshReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                initUserInfo();
            }
        };
        IntentFilter refreshIntentFilter = new IntentFilter(
                "com.quararen.yum.kd358e.action.USER_INFO_UPDATE");
        // The receiver is registered on the host activity, so onDestroy must unregister it through
        // that same activity.
        getActivity().registerReceiver(refreshReceiver, refreshIntentFilter);
        // Called once directly so the screen is filled without waiting for a broadcast.
        initUserInfo();
    }

    /**
     * Chooses what the header shows from the local login state alone; the server is only asked in
     * the logged-in branch.
     */
    private void initUserInfo()
    {
        if (AccountHelper.isLogin())
        {
            mTvLogin.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            loadUserInfo();
        }
        else
        {
            mTvName.setVisibility(View.GONE);
            mTvLogin.setVisibility(View.VISIBLE);
            // Clearing the drawable removes any avatar left from a previous user.
            mIvAvatar.setImageDrawable(null);
            mTvZyz.setText(getResources().getString(R.string.you_are_not_zyz));
        }
    }

    public void loadUserInfo()
    {
        // Disposing first means an older request can no longer finish after a newer one and
        // overwrite its result.
        unsubscribe();
        // subscribeOn moves the network call to the io pool; observeOn returns to the main thread
        // because both consumers touch views and show toasts.
        mDisposable = Network.getAccountApi().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>()
                {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception
                    {
                        if (loginBean == null)
                        {
                            BaseApplication.showToast("加载失败");
                            return;
                        }
                        // Code 0 is handled as a lost session: the local account is logged out and
                        // a toast shown, but the header views are not switched here.
                        if (loginBean.getCode() == 0)
                        {
                            AccountHelper.logout();
                            BaseApplication.showToast("未登录！");
                            return;
                        }
                        // Only code 1 with non-null userinfo is accepted; for example code 2, or
                        // code 1 without userinfo, falls to the else branch and shows the server's
                        // msg as a toast, leaving mBean unchanged.
                        if (loginBean.getCode() == 1 && loginBean.getData().getUserinfo() != null)
                        {
                            mBean = loginBean.getData();
                            fillUI();//填充UI
                        }
                        else
                        {
                            BaseApplication.showToast(loginBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Network and parsing failures end here; only a toast is shown and the
                        // previous mBean and views stay as they were.
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    /**
     * Draws mBean into the header; returns early while no profile has been accepted.
     */
    private void fillUI()
    {
        if (mBean == null)
            return;
        // An empty avatar path skips the load, so the view keeps its current image; a non-empty
        // path goes through StringUtils.fullUrl, and Glide.with(this) ties the request to this
        // fragment's lifecycle.
        if (!TextUtils.isEmpty(mBean.getUserinfo().getAvatar()))
        {
            Glide.with(this)
                    .load(StringUtils.fullUrl(mBean.getUserinfo().getAvatar()))
                    .into(mIvAvatar);
        }
        mTvName.setText(mBean.getUserinfo().getNickname());
        // Only is_volunteer equal to 1 counts as a volunteer; 0 or any other value shows the
        // not-volunteer text.
        if (mBean.getIs_volunteer() == 1)
            mTvZyz.setText(getResources().getString(R.string.you_are_zyz));
        else
            mTvZyz.setText(getResources().getString(R.string.you_are_not_zyz));

        // Appending "" turns the score into a String for the format argument, so a score of 120 is
        // passed to score_count as "120".
        mTvJifen.setText(getResources().getString(R.string.score_count, mBean.getUserinfo().getScore() + ""));
    }

    @Override
    public int getLayoutId()
    {
        // This layout must contain every id that MeFragment_ViewBinding looks up, since those
        // lookups fail on a missing view.
        return R.layout.fragment_me_new;
    }

    /**
     * Receives clicks from every listener set up by MeFragment_ViewBinding and picks the action by
     * view id. Most entries open their screen only when AccountHelper.isLogin() is true and
     * otherwise open LoginActivity; settings, laigao, share, cache, about and feedback skip that
     * check.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.login_info:
            case R.id.bg_avatar:
                if (AccountHelper.isLogin())
                {
                    // mBean travels as a Serializable extra under "mInfo"; it is null if no
                    // profile response has been accepted yet.
                    Intent intent = new Intent(getContext(), EditUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mInfo", mBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else
                    LoginActivity.show(getContext());
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_fav:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MyCollectionActivity.class));
                else
                    LoginActivity.show(getContext());

                break;
            case R.id.ll_comment:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MyCommentActivity.class));
                else
                    LoginActivity.show(getContext());

                break;
            case R.id.ll_subscribe:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MySubscribeActivity.class));
                else
                    LoginActivity.show(getContext());

                break;
            case R.id.ll_history:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), HistoryActivity.class));
                else
                    LoginActivity.show(getContext());

                break;
            // The score page is a web page whose address ends with the current user id from
            // AccountHelper.
            case R.id.ll_jifen:
                if (AccountHelper.isLogin())
                    WebActivity.show(getContext(), "http://www.portal.example/wap/score/score/appid/358" + "/uid/" + AccountHelper.getUserId());
                else
                    LoginActivity.show(getContext());
                break;
            case R.id.ll_wenzheng:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MyWenzhengActivity.class));
                else
                    LoginActivity.show(getContext());
                break;
            case R.id.ll_baoming:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MyBaomingActivity.class));
                else
                    LoginActivity.show(getContext());
                break;
            case R.id.ll_baoliao:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MyBaoliaoActivity.class));
                else
                    LoginActivity.show(getContext());

                break;
            case R.id.ll_message:
                if (AccountHelper.isLogin())
                    startActivity(new Intent(getContext(), MessageActivity.class));
                else
                    LoginActivity.show(getContext());
                break;
            case R.id.ll_laigao:
                startLaigaoApp();
                break;
            case R.id.ll_share:
                startActivity(new Intent(getContext(), ShareActivity.class));
                break;
            case R.id.ll_cache:
                // The cache is cleared only from the dialog's confirm button; dismissing the
                // dialog changes nothing.
                DialogHelper.getConfirmDialog(getActivity(), "是否清空缓存?", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        UIHelper.clearAppCache(true);
                    }
                }).show();
                break;
            case R.id.ll_aboutus:
                // Unlike the score and volunteer pages, this address is built on
                // Network.WAP_ROOT_URL.
                WebActivity.show(getContext(), Network.WAP_ROOT_URL + "wap/my/about/appid/358");
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.tv_zyz:
                //志愿者管理
                if (AccountHelper.isLogin())
                {
                    // A logged-in user who is not a known volunteer (mBean null or is_volunteer
                    // not 1) is sent to the application page; for a confirmed volunteer the tap
                    // does nothing.
                    if (mBean == null || mBean.getIs_volunteer() != 1)
                        WebActivity.show(getContext(), "http://v.portal.example/index/volunteer/apply/ym_id/358/uid/" + AccountHelper.getUserId());
                }
                else
                    LoginActivity.show(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * The receiver is unregistered and the request disposed before super.onDestroy(), so neither
     * can call into the fragment afterwards.
     */
    @Override
    public void onDestroy()
    {
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        unsubscribe();
        super.onDestroy();
    }

    /**
     * Does nothing when no request was started or it already completed or was disposed, so it may
     * be called repeatedly.
     */
    public void unsubscribe()
    {
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    /**
     * 启动来稿APP
     */
    private void startLaigaoApp()
    {
        // The laigao app is launched through an explicit ComponentName naming its package and
        // activity, but only after TDevice.isAvilible reports that package present; otherwise its
        // download page opens in an external browser.
        if (TDevice.isAvilible(getActivity(), "com.quararen.yum.laigao"))
        {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.quararen.yum.laigao", "com.quararen.yum.laigao.activity.WelcomeActivity_");
            intent.setComponent(comp);
            // A negative request code makes startActivityForResult act like startActivity, so no
            // result comes back to this fragment.
            startActivityForResult(intent, -1);
        }
        else
        {
            UIHelper.openExternalBrowser(getActivity(), "https://laigao.studio.example/download/");
        }
    }
}
