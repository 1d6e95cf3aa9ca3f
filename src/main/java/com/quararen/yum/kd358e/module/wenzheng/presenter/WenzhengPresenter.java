/*
 * Pages the main list under a filter of category id and keyword segment, and also loads the
 * statistics and categories for the header. typeid, keyword and mPage are shared by all list
 * calls. onRefreshing resets mPage to 1, and setListData uses mPage to choose between replacing
 * and caching the list or appending to it, then advances it. loadCache shows the stored first page
 * for the current filter before any network answer. Each request kind keeps one Disposable, which
 * a repeat call or unsubscribe cancels.
 */
package com.quararen.yum.kd358e.module.wenzheng.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.WenzhengBean;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengCount;
import com.quararen.yum.kd358e.module.wenzheng.contract.WenzhengContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WenzhengPresenter implements WenzhengContract.Presenter {
    private final WenzhengContract.View mView;
    /**
     * Next page to request; 1 means the next response replaces the list and is cached.
     */
    private int mPage;
    private int typeid;
    /**
     * Filter segment as built by the header view, such as keyword/abc/, or empty.
     */
    private String keyword;
    private Disposable mDisposable;
    private Disposable mCatDisposable;
    private Disposable mStaticsDisposable;

    private static final int PAGE_SIZE = 20;
    private static final String CACHE_NAME = "wenzheng_list_";

    public WenzhengPresenter(WenzhengContract.View view) {
        mView = view;
        mPage = 1;
        typeid = 0;
        keyword = "";
        mView.setPresenter(this);
    }

    @Override
    public void loadCache() {
        // The cache name joins the filter, so typeid 3 with no keyword reads wenzheng_list_3_.
        WenzhengBean wenzhengBean = (WenzhengBean) CacheManager.readFromJson(
                BaseApplication.getInstance(), CACHE_NAME + typeid + "_" + keyword, WenzhengBean.class);
        if (wenzhengBean != null) {
            mView.onRefreshSuccess(wenzhengBean.getData());
            mView.onComplete();
        }
        // Statistics are fetched only when a header view exists to show them.
        if (mView.getHeaderView() != null) {
            loadStatics();
        }
    }

    Consumer<WenzhengBean> mConsumer = new Consumer<WenzhengBean>() {
        @Override
        public void accept(WenzhengBean wenzhengBean) throws Exception {
            setListData(wenzhengBean);
        }
    };

    /**
     * Any list error ends loading as no more data and leaves mPage unchanged.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    /**
     * mPage picks the mode: 1 replaces the list and saves the response as the cache for the
     * current typeid and keyword, while higher pages append. mPage advances only on success, so
     * after a failed refresh it stays 1 and the next load-more replaces the list.
     */
    private void setListData(WenzhengBean wenzhengBean) {
        if (wenzhengBean == null || wenzhengBean.getCode() != 1) {
            mView.showNotMore();
        } else {
            if (mPage == 1) {
                CacheManager.saveToJson(BaseApplication.getInstance(),
                        CACHE_NAME + typeid + "_" + keyword + ".json", wenzhengBean);
                mView.onRefreshSuccess(wenzhengBean.getData());
            } else {
                mView.onLoadMoreSuccess(wenzhengBean.getData());
            }
            // An empty page still advances mPage but is flagged with showNotMore.
            if (wenzhengBean.getData().size() == 0)
                mView.showNotMore();
            mPage++;
        }
        mView.onComplete();
    }

    @Override
    public void onRefreshing(int typeid, String keyword) {
        // Stored so later onLoadMore and loadCache use the same filter.
        this.typeid = typeid;
        this.keyword = keyword;
        onRefreshing();
    }

    @Override
    public void onRefreshing() {
        // Reset first so setListData treats the answer as a refresh.
        mPage = 1;
        // Cancels any pending list request, including a load-more.
        unListSubscribe();
        mDisposable = Network.getWenzhengApi()
                .getWenzhengList(typeid, keyword, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);

    }

    @Override
    public void onLoadMore() {
        // Requests mPage as setListData left it; after a successful refresh it asks for page 2.
        unListSubscribe();
        mDisposable = Network.getWenzhengApi()
                .getWenzhengList(typeid, keyword, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void loadStatics() {
        unStaticsSubscribe();
        mStaticsDisposable = Network.getWenzhengApi()
                .getWenzhengCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WenzhengCount>() {
                    @Override
                    public void accept(WenzhengCount wenzhengCount) throws Exception {
                        // Hands over the whole response, the type the header view's setStatics
                        // takes.
                        mView.onLoadStaticsSuccess(wenzhengCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void loadCat() {
        unCatSubscribe();
        mCatDisposable = Network.getWenzhengApi()
                .getWenzhengCat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WenzhengCat>() {
                    @Override
                    public void accept(WenzhengCat wenzhengCat) throws Exception {
                        // The whole response goes on; the header view's setCatView prepends its
                        // own default entry.
                        mView.onLoadCatSuccess(wenzhengCat);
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
        unListSubscribe();
        unCatSubscribe();
        unStaticsSubscribe();
    }

    public void unListSubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    public void unCatSubscribe() {
        if (mCatDisposable != null && !mCatDisposable.isDisposed())
            mCatDisposable.dispose();
    }

    public void unStaticsSubscribe() {
        if (mStaticsDisposable != null && !mStaticsDisposable.isDisposed())
            mStaticsDisposable.dispose();
    }
}
