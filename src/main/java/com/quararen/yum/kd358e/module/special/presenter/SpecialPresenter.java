/*
 * Pages through the special-topic list of one category. mPage holds the next page to request:
 * onRefreshing resets it to 1 and reuses onLoadMore, which fetches that page, sends page 1 to
 * onRefreshSuccess and saves it as the cache, sends later pages to onLoadMoreSuccess, and then
 * advances the counter. loadCache can show the saved first page before any request returns.
 */
package com.quararen.yum.kd358e.module.special.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.SpecialBean;
import com.quararen.yum.kd358e.module.special.contract.SpecialContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专题列表：按专题分类分页加载，第1页缓存
 */
public class SpecialPresenter implements SpecialContract.Presenter {
    private static final String CACHE_NAME = "special_list_";

    private final SpecialContract.View mView;
    private final String mTypeId;
    /**
     * Next page to fetch, starting at 1; it advances only after a successful response.
     */
    private int mPage;
    private Disposable mDisposable;

    public SpecialPresenter(String typeId, SpecialContract.View view) {
        mTypeId = typeId;
        mView = view;
        mPage = 1;
        // Registers itself with the view, so the view has its presenter as soon as this
        // constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void loadCache() {
        SpecialBean bean = (SpecialBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + mTypeId, SpecialBean.class);
        if (bean != null) {
            mView.onRefreshSuccess(bean.getData());
            mView.onComplete();
        }
    }

    @Override
    public void onRefreshing() {
        mPage = 1;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Disposes an unfinished request first, so a refresh started during a pending load-more
        // drops the older response.
        unsubscribe();
        mDisposable = Network.getSpecialApi().getSpecialList(mTypeId, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SpecialBean>() {
                    @Override
                    public void accept(SpecialBean bean) throws Exception {
                        if (bean != null && bean.getCode() == 1) {
                            if (mPage == 1) {
                                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + mTypeId + ".json", bean);
                                mView.onRefreshSuccess(bean.getData());
                            } else {
                                mView.onLoadMoreSuccess(bean.getData());
                            }
                            // An empty page still advances mPage, but the view is told there is
                            // nothing more to load.
                            if (bean.getData().size() == 0) {
                                mView.showNotMore();
                            }
                            // Example: a refresh fetches page 1 and leaves mPage at 2; the next
                            // load-more fetches page 2 and leaves 3.
                            mPage++;
                        } else {
                            // A null body or a code other than 1 leaves mPage unchanged, so the
                            // next load asks for the same page again.
                            mView.showNotMore();
                        }
                        mView.onComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNotMore();
                        mView.onComplete();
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
