/*
 * Loads one type of activity list page by page and pushes the results to the view. onRefreshing
 * resets to page 1 and onLoadMore asks for the current page. Both share one disposable, so
 * starting either cancels the other's pending request, and both end in the same success and error
 * handlers. mPage only moves forward after a successful response, apart from being reset by
 * onRefreshing. Page 1 results are also saved to the cache file.
 */
package com.quararen.yum.kd358e.module.act.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.ActBean;
import com.quararen.yum.kd358e.module.act.contract.ActContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 活动列表的实现类
 */

public class ActPresenter implements ActContract.Presenter {

    private static final int PAGE_SIZE = 20;
    private static final String CACHE_NAME = "act_list_";
    private int type;
    private int mPage;


    private final ActContract.View mView;

    public ActPresenter(ActContract.View view, int type) {
        mView = view;
        mPage = 1;
        this.type = type;
        //上面两步就表示了实现类实现了BasePresenter ,传递过来一个ActContract.View ,我们拿到view后，就可以做些实际的东西。
        mView.setPresenter(this);
    }

    @Override
    public void loadCache() {
        // The read key is CACHE_NAME plus type, e.g. act_list_3 for type 3; when no bean is
        // cached, nothing is shown.
        ActBean bean = (ActBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + type, ActBean.class);
        if (bean != null ){
            mView.onRefreshSuccess(bean.getData());
            mView.onComplete();
        }
    }

    /**
     * Any network error is shown as the end of the list, with no retry.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    Consumer<ActBean> mConsumer = new Consumer<ActBean>() {
        @Override
        public void accept(ActBean bean) throws Exception {
            setListData(bean);
        }
    };

    private void setListData(ActBean bean) {
        // Only code 1 counts as success; a null bean or any other code stops paging without
        // touching the list.
        if (bean != null && bean.getCode() == 1) {

            // 当pageIndex为1的时候，数据实效，要缓存数据，更新缓存
            if (mPage == 1) {
                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + type + ".json", bean);
                mView.onRefreshSuccess(bean.getData());
            } else {
                mView.onLoadMoreSuccess(bean.getData());
            }
            if (bean.getData().size() == 0) {
                mView.showNotMore();
            }
            // Advances even on an empty page; e.g. a refresh that returns 20 items leaves mPage at
            // 2 for the next load more.
            mPage++;
        } else {
            mView.showNotMore();
        }
        mView.onComplete();
    }

    private Disposable mDisposable;

    @Override
    public void onRefreshing() {
        mPage = 1;
        unsubscribe();
        mDisposable = Network.getActApi()
                .getActList(type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        // mPage is not changed here, so a failed load more asks for the same page next time.
        unsubscribe();
        mDisposable = Network.getActApi()
                .getActList(type, mPage)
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
