/*
 * Loads one activity's detail, first from a local JSON cache and then from the network, and sends
 * sign-up requests for it. All results are delivered on the main thread to the view's two display
 * callbacks, while failures only raise an error toast. The activity id given to the constructor is
 * used by every request.
 */
package com.quararen.yum.kd358e.module.act.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.ActDetailBean;
import com.quararen.yum.kd358e.module.act.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 活动详情的实现类
 */

public class DetailPresenter implements DetailContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private static final String CACHE_NAME = "act_details_";
    private int mIdent;//在详情页面就是活动的id
    private int mPage;
    private ActDetailBean mBean;


    private final DetailContract.View mView;

    public DetailPresenter(DetailContract.View view, int ident) {
        mView = view;
        mIdent = ident;
        mPage = 1;
    }

    private ActDetailBean mCacheBean;

    @Override
    public void getCache() {
        //读取json数据
        ActDetailBean bean = (ActDetailBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + mIdent, ActDetailBean.class);
        // The cache key is act_details_ plus the id, e.g. act_details_42; mCacheBean is
        // overwritten even when nothing was cached.
        mCacheBean = bean;
        if (bean == null) {
            return;
        }
        mView.showGetDetailSuccess(bean);
    }

    private Disposable mDetialDisposable;

    @Override
    public void getDetail() {
        // Any earlier detail request is cancelled first, so a stale response cannot overwrite a
        // newer one.
        unsubscribe();
        mDetialDisposable = Network.getActApi().getActDetail(mIdent)
                .subscribeOn(Schedulers.io()) // 后台线程中运行我们的网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 让回调方法运行在前台线程
                .subscribe(new Consumer<ActDetailBean>() {
                    @Override
                    public void accept(ActDetailBean bean) throws Exception {
                        // A null result is ignored; a received bean is kept in mBean before it is
                        // shown.
                        if (bean != null) {
                            mBean = bean;
                            mView.showGetDetailSuccess(mBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast is the only reaction, so the view keeps whatever cached detail
                        // it already showed.
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void onBaoming(int actid,int userid) {
        // The request sends this presenter's activity id together with userid, and its
        // subscription is not kept.
        Network.getActApi().onBaoming(mIdent, userid)
                .subscribeOn(Schedulers.io()) // 后台线程中运行我们的网络请求
                .observeOn(AndroidSchedulers.mainThread()) // 让回调方法运行在前台线程
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean != null) {
                            mView.showBaomingSuccess(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Cancels only the detail request; a sign-up call already sent keeps running.
        if (mDetialDisposable != null && !mDetialDisposable.isDisposed()) {
            mDetialDisposable.dispose();
        }
    }
}
