/*
 * Pages a list of articles for one ymhId and columnid from the network and caches the first page
 * locally. onRefreshing resets mPage to 1 and onLoadMore requests the current page. Both feed
 * newsItemConsumer, whose setNewData replaces or appends the list and advances mPage only on
 * success. A single Disposable is shared, so each new request cancels the pending one.
 */
package com.quararen.yum.kd358e.module.ymh.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.ymh.contract.NewsListContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NewsListPresenter implements NewsListContract.Presenter {
    private final NewsListContract.View mView;
    private static final String CACHE_NAME = "ymh_article_list_";
    private int mPage;
    private static final int PAGE_SIZE = 20;

    private int ymhId;
    private Disposable mDisposable;
    private String columnid;

    public NewsListPresenter(NewsListContract.View view, int ymhId, String columnid) {
        mView = view;
        mPage = 1;
        this.ymhId = ymhId;
        this.columnid = columnid;
        view.setPresenter(this);
    }

    @Override
    public void loadCache() {
        // Shows the cached list if one is found; otherwise nothing is called.
        NewsItem cache = (NewsItem) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + columnid, NewsItem.class);
        if (cache != null) {
            mView.onRefreshSuccess(cache.getData());
            mView.onComplete();
        }
    }

    private void setNewData(NewsItem response) {
        if (response != null && response.getCode() == 1) {
            if (mPage == 1) {
                // Every successful first page is written to the cache, with no type check like the
                // one in the list presenter.
                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + columnid + ".json", response);
                mView.onRefreshSuccess(response.getData());
            } else {
                mView.onLoadMoreSuccess(response.getData());
            }
            // An empty page ends paging after either a refresh or a load-more.
            if (response.getData().size() == 0) {
                mView.showNotMore();
            }
            // Example: a refresh asks for page 1, and success makes the next load-more ask for
            // page 2.
            mPage++;
        } else {
            mView.showNotMore();
        }
        mView.onComplete();
    }

    @Override
    public void onRefreshing() {
        mPage = 1;
        // Disposes the pending request, so an older load-more cannot append items or advance mPage
        // after the reset.
        unsubscribe();
        mDisposable = Network.getYmh2Api().getNews(ymhId, columnid, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        unsubscribe();
        mDisposable = Network.getYmh2Api().getNews(ymhId, columnid, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    Consumer<NewsItem> newsItemConsumer = new Consumer<NewsItem>() {
        @Override
        public void accept(NewsItem result) throws Exception {
            setNewData(result);
        }
    };
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // A failure ends paging and stops the indicator, with no error layout; mPage is left
            // unchanged.
            mView.showNotMore();
            mView.onComplete();
        }
    };
}
