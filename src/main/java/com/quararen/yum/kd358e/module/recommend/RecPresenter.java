/*
 * Presenter for a recommendation column's news list: it shows a cached copy first, then fetches
 * pages from the news API on an IO thread and delivers them to the view on the main thread.
 * Refresh and load-more share one response handler, setNewData, and one paging counter, mPage,
 * which holds the next page to request and advances only after an accepted response. Only one
 * request is live at a time, because each new request disposes the previous one. Page 1 results
 * also refresh the header banner and are written to the cache.
 */
package com.quararen.yum.kd358e.module.recommend;

import android.view.View;
import android.widget.RelativeLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.banner.HeaderView;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RecPresenter implements RecContract.Presenter {
    private static final String CACHE_NAME = "hot_article_list_";

    private final RecContract.View mView;

    private Disposable mDisposable;
    //当前列表将要展示的页数，默认是1
    private int mPage;
    /**
     * Column whose news is requested; it is also part of the cache file name.
     */
    private  String columnid;

    public RecPresenter(RecContract.View view, String columnid) {
        mView = view;
        mPage = 1;
        this.columnid = columnid;
        view.setPresenter(this);
    }

    @Override
    public void loadCache() {
        NewsItem item = (NewsItem) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + columnid, NewsItem.class);
        if (item != null) {
            if  (mView.getHeaderView()!= null && item.getHeadimg() != null) {
                if(item.getHeadimg().size()>0)
                {
                    ((HeaderView) mView.getHeaderView()).requestBanner(item.getHeadimg());
                    mView.getHeaderView().findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                }
                else
                {
                    // Width -1 is MATCH_PARENT and height is 1 pixel, which collapses the header's
                    // root layout when the banner list is empty.
                    mView.getHeaderView().findViewById(R.id.root_layout).setLayoutParams(new RelativeLayout.LayoutParams(-1, 1));
                }
            }
            mView.onRefreshSuccess(item.getData());
            mView.onComplete();
        }
    }


    Consumer<NewsItem> newsItemConsumer = new Consumer<NewsItem>() {
        @Override
        public void accept(NewsItem newsItem) throws Exception {
            setNewData(newsItem);
        }
    };

    /**
     * A network or parsing error ends paging: the view is told there is nothing more and its
     * loading indicator is stopped, while mPage stays unchanged.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    private void setNewData(NewsItem item) {
        // A missing response, or one whose code is not 1, is treated like an exhausted list.
        if (item != null && item.getCode() == 1) {
            if (mPage == 1 && mView.getHeaderView() != null && item.getHeadimg() != null) {
                if(item.getHeadimg().size()>0)
                {
                    ((HeaderView) mView.getHeaderView()).requestBanner(item.getHeadimg());
                    mView.getHeaderView().findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                }
                else
                {
                    mView.getHeaderView().findViewById(R.id.root_layout).setLayoutParams(new RelativeLayout.LayoutParams(-1, 1));
                }
            }
            // Only the first page is cached, so the cache holds the latest first page for this
            // column.
            if (mPage == 1) {
                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + columnid + ".json", item);
                mView.onRefreshSuccess(item.getData());
            } else {
                mView.onLoadMoreSuccess(item.getData());
            }
            if (item.getData().size() == 0) {
                mView.showNotMore();
            }
            // The page counter advances even when the page came back empty. For example, after a
            // successful refresh mPage is 2, so the next onLoadMore asks for page 2.
            mPage += 1;
        } else {
            mView.showNotMore();
        }
        mView.onComplete();
    }

    @Override
    public void onRefreshing() {
        // Reset before the request so that setNewData treats the response as page 1, which sets
        // the banner, writes the cache and replaces the list.
        mPage = 1;
        //取消上一次的请求
        unsubscribe();
        mDisposable = Network.getNewsApi().getHotNews(columnid, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        //取消上一次的请求
        unsubscribe();
        mDisposable = Network.getNewsApi().getHotNews(columnid, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        // Does nothing when no request was made yet or the last one already finished or was
        // disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
