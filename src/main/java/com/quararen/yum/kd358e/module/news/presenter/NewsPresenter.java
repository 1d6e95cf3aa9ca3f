/*
 * Loads a paged news list for one column, shows a cached copy first, and fills a header banner
 * from the first page's header images. One Disposable and one page counter serve both refresh and
 * load-more. The same consumer handles both and tells them apart by whether mPage is 1. A
 * successful first page is written to the cache and also drives the banner, while later pages are
 * only appended. A separate carousel request converts its data into the list-item type before
 * handing it to the view.
 */
package com.quararen.yum.kd358e.module.news.presenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SufflingBean;
import com.quararen.yum.kd358e.module.banner.HeaderView;
import com.quararen.yum.kd358e.module.news.contract.NewsContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsPresenter implements NewsContract.Presenter {

    /**
     * Prefix of the per-column cache name; the column id is appended to it.
     */
    private static final String CACHE_NAME = "article_list_";
    private static final int PAGE_SIZE = 20;

    private final NewsContract.View mView;
    private int mPage;
    private Disposable mDisposable;
    /**
     * Only loadCache sets this to true, when the cached data has header images; network loads do
     * not change it.
     */
    private boolean HasImgHead = false;
    /**
     * Column whose list is requested and cached.
     */
    private String columnid;

    public boolean isHasImgHead() {
        return HasImgHead;
    }


    public NewsPresenter(NewsContract.View view, String columnid) {
        this.mView = view;
        this.mPage = 1;
        this.columnid = columnid;
        this.mView.setPresenter(this);
    }

    @Override
    public void loadCache() {
        // With a null result the view is left untouched.
        NewsItem cacheData = (NewsItem) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + columnid, NewsItem.class);
        if (cacheData != null) {
            if (mView.getHeaderView() != null && cacheData.getHeadimg() != null) {
                // A non-empty image list fills the banner and shows its layout. An empty one
                // collapses the header's root layout to a height of 1 pixel rather than leaving
                // blank space.
                if (cacheData.getHeadimg().size() > 0) {
                    HasImgHead = true;
                    ((HeaderView) mView.getHeaderView()).requestBanner(cacheData.getHeadimg());
                    mView.getHeaderView().findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                } else {
                    mView.getHeaderView().findViewById(R.id.root_layout).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }
            // Cached items go to the view as a refreshed list, and onComplete ends the loading
            // state.
            mView.onRefreshSuccess(cacheData.getData());
            mView.onComplete();
        }
    }


    @Override
    public void loadShuffing() {
        Network.getNewsApi()
                .getNewsShuffingDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SufflingBean>() {
                    @Override
                    public void accept(SufflingBean newsSufflingBean) throws Exception {
                        if (newsSufflingBean != null) {
                            // Serializes the payload back to JSON and parses it as a list of
                            // NewsItem.DataBean, so carousel entries reach the view as ordinary
                            // list items.
                            String js = new Gson().toJson(newsSufflingBean.getData());
                            List<NewsItem.DataBean> datas = new Gson().fromJson(js, new TypeToken<List<NewsItem.DataBean>>() {}.getType());
                            // A null or empty list leaves the carousel as it is.
                            if (datas != null && datas.size() > 0) {
                                mView.getSuffringSuccess(datas);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.getMessage();
                    }
                });
    }

    /**
     * Shared by refresh and load-more; setNewData decides from mPage which one the response
     * belongs to.
     */
    Consumer<NewsItem> newsItemConsumer = new Consumer<NewsItem>() {
        @Override
        public void accept(NewsItem newsItem) throws Exception {
            setNewData(newsItem);
        }
    };

    /**
     * On error the page counter stays put, so the next load-more requests the same page again.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    private void setNewData(NewsItem newsItem) {
        if (newsItem != null && newsItem.getCode() == 1) {
            // The banner is rebuilt only for the first page, so load-more responses never touch
            // the header.
            if (mPage == 1 && mView.getHeaderView() != null && newsItem.getHeadimg() != null) {
                if (newsItem.getHeadimg().size() > 0) {
                    ((HeaderView) mView.getHeaderView()).requestBanner(newsItem.getHeadimg());
                    mView.getHeaderView().findViewById(R.id.banner_layout).setVisibility(View.VISIBLE);
                } else {
                    mView.getHeaderView().findViewById(R.id.root_layout).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
                }
            }

            if (mPage == 1) {
                // Only first-page responses are saved to the cache.
                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + columnid + ".json", newsItem);
                mView.onRefreshSuccess(newsItem.getData());
            } else {
                mView.onLoadMoreSuccess(newsItem.getData());
            }

            // An empty page still counts as loaded and the counter advances; showNotMore tells the
            // view to stop offering more.
            if (newsItem.getData().size() == 0) {
                mView.showNotMore();
            }

            // Example: refresh loads page 1 and leaves mPage at 2. The next onLoadMore sends page
            // 2 and, because mPage is no longer 1, the result is handled as more data.
            mPage++;
        } else {
            mView.showNotMore();
        }
        mView.onComplete();
    }

    @Override
    public void onRefreshing() {
        // The page is reset before the old request is cancelled. Because the cancelled request's
        // consumer can no longer run, no stale response can advance the counter.
        mPage = 1;
        unsubscribe();
        mDisposable = Network.getNewsApi()
                .getNews(columnid, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        unsubscribe();

        mDisposable = Network.getNewsApi()
                .getNews(columnid, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newsItemConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        // Cancels the current list request; onRefreshing and onLoadMore also call it before each
        // new request.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
