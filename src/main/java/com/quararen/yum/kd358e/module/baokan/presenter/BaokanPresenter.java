/*
 * Loads the paged newspaper list for BaokanContract.View, first from a JSON cache and then from
 * the network. onRefreshing restarts at page 1, while onLoadMore asks for the current mPage. Both
 * results go through setListData, which caches only page 1, tells the view whether the result is a
 * refresh or an append, and advances mPage. A network error or a code other than 1 ends paging
 * through showNotMore.
 */
package com.quararen.yum.kd358e.module.baokan.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.BaokanBean;
import com.quararen.yum.kd358e.module.baokan.contract.BaokanContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 报刊 main presenter
 */

public class BaokanPresenter implements BaokanContract.Presenter {
    private static final String CACHE_NAME = "baokan_list";

    private final BaokanContract.View mView;
    private int mPage;
    private Disposable mDisposableBaokan;

    /**
     * Paging starts at 1, and the presenter registers itself with the view so the view can call it
     * back.
     */
    public BaokanPresenter(BaokanContract.View view) {
        this.mView = view;
        this.mPage = 1; // 从第一页开始加载
        view.setPresenter(this);
    }

    @Override
    public void loadCache() {
        BaokanBean cacheData = (BaokanBean) CacheManager.readFromJson(
                BaseApplication.getInstance(), CACHE_NAME, BaokanBean.class);
        // A cached list is shown at once; when there is no cache, the view gets nothing here.
        if (cacheData != null) {
            mView.onRefreshSuccess(cacheData.getData());
            mView.onComplete();
        }
    }

    @Override
    public void onRefreshing() {
        // Cancels any request still running, so a reply for an old page cannot arrive after the
        // reset.
        unsubscribe();
        mPage = 1;
        mDisposableBaokan = Network.getBaokanApi().getBaokanList(mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        mDisposableBaokan = Network.getBaokanApi().getBaokanList(mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        if (mDisposableBaokan != null && !mDisposableBaokan.isDisposed()) {
            mDisposableBaokan.dispose();
        }
    }

    private void setListData(BaokanBean baokanBean) {
        if (baokanBean != null && baokanBean.getCode() == 1) {
            // mPage equal to 1 is what marks this result as a refresh rather than an append.
            if (mPage == 1) {
                // 只缓存第1页的数据
                CacheManager.saveToJson(BaseApplication.getInstance(),
                        CACHE_NAME + ".json", baokanBean);
                // 刷新
                mView.onRefreshSuccess(baokanBean.getData());
            } else {
                // 加载更多
                mView.onLoadMoreSuccess(baokanBean.getData());
            }
            if (baokanBean.getData().size() == 0) {
                mView.showNotMore();
            }
            // mPage advances even when the list is empty. For example, a refresh asks for page 1;
            // on success mPage becomes 2, so onLoadMore asks for page 2, then page 3.
            mPage++;
        } else {
            mView.showNotMore();
        }
        // Every result path reaches onComplete, so the view's loading state ends whether or not
        // data arrived.
        mView.onComplete();
    }

    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // A network error is shown as the end of the list, and mPage stays where it was.
            mView.showNotMore();
            mView.onComplete();
        }
    };

    Consumer<BaokanBean> mConsumer = new Consumer<BaokanBean>() {
        @Override
        public void accept(BaokanBean baokanBean) throws Exception {
            setListData(baokanBean);
        }
    };
}
