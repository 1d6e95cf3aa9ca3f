/*
 * Loads the detail record for one numeric ident, first from a local JSON cache and then from the
 * network, and hands each result to the view's success callback. getCache stores whatever it read
 * in mCacheBean. The error path of getDetail checks that field, so calling getCache before
 * getDetail decides whether a failed request leaves the cached content on screen or replaces it
 * with an empty bean. unsubscribe disposes the one request this presenter keeps.
 */
package com.quararen.yum.kd358e.module.zhengwu.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;
import com.quararen.yum.kd358e.module.zhengwu.contract.ZwDetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZwDetailPresenter implements ZwDetailContract.Presenter {
    private static final String CACHE_NAME = "zw_details_";
    private final ZwDetailContract.View mView;
    private int mIdent;

    /**
     * Holds at most one in-flight detail request: getDetail disposes the previous one before
     * storing the new one.
     */
    private Disposable mDetialDisposable;

    private ZwDetailBean mBean;
    /**
     * Null until getCache finds a cached entry. It stays null if getCache is never called, which
     * makes a network failure show an empty bean.
     */
    private ZwDetailBean mCacheBean;

    public ZwDetailPresenter(ZwDetailContract.View view, int ident) {
        mView = view;
        mIdent = ident;
    }

    @Override
    public void getCache() {
        ZwDetailBean bean = (ZwDetailBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + mIdent, ZwDetailBean.class);
        mCacheBean = bean;
        if (bean == null) {
            return;
        }

        mView.showGetDetailSuccess(bean);
    }

    @Override
    public void getDetail() {
        unsubscribe();
        // The request runs on the IO scheduler and both callbacks run on the Android main thread,
        // so the view is only touched on the UI thread.
        mDetialDisposable = Network.getZhengwuApi().getDetail(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZwDetailBean>() {
                    @Override
                    public void accept(ZwDetailBean bean) throws Exception {
                        // A null bean is ignored: nothing is shown and nothing is cached.
                        if (bean != null) {
                            mBean = bean;
                            // Only a response whose code is 1 is written to the cache. Any other
                            // non-null response is still passed to the view.
                            if (bean.getCode() == 1) {
                                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + mIdent + ".json", bean);
                            }
                            mView.showGetDetailSuccess(mBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                        // When a cached bean was already shown, the view keeps it after a failure.
                        // Otherwise it receives a blank ZwDetailBean.
                        if (mCacheBean == null) {
                            mView.showGetDetailSuccess(new ZwDetailBean());
                        }
                    }
                });
    }

    @Override
    public void unsubscribe() {
        if (mDetialDisposable != null && !mDetialDisposable.isDisposed()) {
            mDetialDisposable.dispose();
        }
    }
}
