/*
 * Loads the detail of one special topic, first from a local JSON cache and then from the network.
 * getCache stores whatever it reads in mCacheBean, and getDetail's callbacks check that field to
 * decide whether a failed answer may replace what is already on screen, so getCache is meant to
 * run before getDetail. Network results are delivered on the main thread, and unsubscribe drops a
 * request that is still pending.
 */
package com.quararen.yum.kd358e.module.special.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;
import com.quararen.yum.kd358e.module.special.contract.SpecialDetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题详情：先读缓存，再请求网络并更新缓存
 */
public class SpecialDetailPresenter implements SpecialDetailContract.Presenter {
    private static final String CACHE_NAME = "special_detail_";

    private final SpecialDetailContract.View mView;
    private final int mSpecialId;
    /**
     * Set only by getCache; null means no cached detail was shown, which lets network failures
     * reach the view.
     */
    private SpecialDetailBean mCacheBean;
    private Disposable mDisposable;

    public SpecialDetailPresenter(SpecialDetailContract.View view, int specialId) {
        mView = view;
        mSpecialId = specialId;
    }

    @Override
    public void getCache() {
        mCacheBean = (SpecialDetailBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + mSpecialId, SpecialDetailBean.class);
        if (mCacheBean != null) {
            mView.showGetDetailSuccess(mCacheBean);
        }
    }

    @Override
    public void getDetail() {
        // Cancels any earlier request so that two responses for the same topic cannot race to
        // update the view.
        unsubscribe();
        mDisposable = Network.getSpecialApi().getDetail(mSpecialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialDetailBean>() {
                    @Override
                    public void accept(SpecialDetailBean bean) throws Exception {
                        // Outcomes: code 1 is saved and shown; any other code, say 0, is shown
                        // only when no cached bean was displayed, so the view can render the
                        // failure itself.
                        if (bean.getCode() == 1) {
                            CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + mSpecialId + ".json", bean);
                        }
                        // 已显示缓存时，失败不覆盖它
                        if (bean.getCode() == 1 || mCacheBean == null) {
                            mView.showGetDetailSuccess(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mCacheBean == null) {
                            // code 为 0：页面显示网络错误，可点击重试
                            mView.showGetDetailSuccess(new SpecialDetailBean());
                        }
                    }
                });
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
