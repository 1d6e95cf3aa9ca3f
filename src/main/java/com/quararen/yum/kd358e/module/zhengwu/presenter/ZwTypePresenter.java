/*
 * Pages through a list for one category id, showing a cached first page and then fetching pages
 * from the network. mPage is the shared cursor. onRefreshing resets it to 1, onLoadMore reuses it,
 * and setListData advances it after each accepted response. Page 1 replaces the view's list and is
 * cached, while later pages are appended. Both request kinds share one disposable and the same two
 * consumers, so starting either one cancels whichever request is still running.
 */
package com.quararen.yum.kd358e.module.zhengwu.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.module.zhengwu.contract.ZwTypeContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZwTypePresenter implements ZwTypeContract.Presenter {
    private static final String CACHE_NAME = "zw_type_list_";
    private final ZwTypeContract.View mView;
    /**
     * The next page to request. It only advances in setListData after a response with code 1, so a
     * failed load-more asks for the same page again.
     */
    private int mPage;
    private int cid;

    private Disposable mDisposable;

    public ZwTypePresenter(int id, ZwTypeContract.View view) {
        mView = view;
        mPage = 1;
        this.cid = id;
        // The view gets this presenter before the constructor returns. The two consumer fields are
        // already assigned by then, because field initializers run before the constructor body.
        mView.setPresenter(this);
    }

    @Override
    public void loadCache() {
        ZwTypeBean dataListBean = (ZwTypeBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + cid, ZwTypeBean.class);
        if (dataListBean != null) {
            mView.onRefreshSuccess(dataListBean.getData());
            mView.onComplete();
        }
    }

    /**
     * Any network error ends loading and shows the no-more state without touching mPage.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    private void setListData(ZwTypeBean dataListBean) {
        // A null bean or a code other than 1 is treated like the end of the data, and the page is
        // not advanced.
        if (dataListBean == null || dataListBean.getCode() != 1) {
            mView.showNotMore();
            mView.onComplete();
            return;
        }
        // Example: a refresh sets mPage to 1, so the response replaces the list and is cached, and
        // mPage becomes 2. The next onLoadMore then requests page 2 and appends it.
        if (mPage == 1) {
            CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + cid + ".json", dataListBean);
            mView.onRefreshSuccess(dataListBean.getData());
        } else {
            mView.onLoadMoreSuccess(dataListBean.getData());
        }

        // getData() is dereferenced without a null check. An empty page shows no-more but still
        // advances mPage.
        if (dataListBean.getData().size() == 0) {
            mView.showNotMore();
        }
        mPage++;
        mView.onComplete();
    }

    @Override
    public void onRefreshing() {
        // mPage is reset before the request so that setListData handles the response as a
        // replacement of page 1.
        mPage = 1;
        unsubscribe();
        mDisposable = Network.getZhengwuApi().getTypeList(cid,mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    Consumer<ZwTypeBean> mConsumer = new Consumer<ZwTypeBean>() {
        @Override
        public void accept(ZwTypeBean resultList) throws Exception {
            setListData(resultList);
        }
    };

    @Override
    public void onLoadMore() {
        // Requests whatever page setListData last advanced to, without resetting it.
        unsubscribe();
        mDisposable = Network.getZhengwuApi().getTypeList(cid,mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
