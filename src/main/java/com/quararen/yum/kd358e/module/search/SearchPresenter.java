/*
 * Runs keyword searches against the news API for a SearchContract.View and keeps the current
 * keyword and next page number between calls. search() starts a fresh query at page 1, and
 * searchMore() asks for the page after the last successful one. Both first dispose any request
 * still running, run the call on the io scheduler and deliver results on the Android main thread.
 * Successful responses move mPage forward and pass data to the view, and every outcome, errors
 * included, ends with onComplete.
 */
package com.quararen.yum.kd358e.module.search;

import android.text.TextUtils;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.SearchBean;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class SearchPresenter implements SearchContract.Presenter {
    private final SearchContract.View mView;
    private Disposable mDisposable;
    /**
     * Next page to request. It starts at 1, is reset by search(), and goes up only after a
     * response with code 1 and non-null data.
     */
    private int mPage;
    String mKeyword;

    SearchPresenter(SearchContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
        this.mPage = 1;
    }

    @Override
    public void search(String keyword) {
        // A null or empty keyword sends no request; the status view is shown again instead.
        if (TextUtils.isEmpty(keyword)) {
            mView.showSearchFailure(R.string.search_keyword_empty_error);
            mView.showViewStatus(View.VISIBLE);
            mView.onComplete();
            return;
        }
        mView.showViewStatus(View.GONE);
        mView.showAddHistory(keyword);
        mKeyword = keyword;
        mPage = 1;
        // Disposes the previous request so its late results cannot reach the view after the new
        // query.
        unsubscribe();
        mDisposable = Network.getNewsApi()
                .getSearch(mKeyword, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchConsumer, throwableConsumer);
    }

    @Override
    public void searchMore(String keyword) {
        // Pages with the keyword stored by the last search(), which is set before that request
        // finishes. Before any search() it is null and this reports the empty-keyword error.
        if (TextUtils.isEmpty(mKeyword)) {
            mView.showSearchFailure(R.string.search_keyword_empty_error);
            return;
        }
        unsubscribe();
        mDisposable = Network.getNewsApi()
                .getSearch(mKeyword, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer, throwableConsumer);
    }

    Consumer<SearchBean> searchConsumer = new Consumer<SearchBean>() {
        @Override
        public void accept(SearchBean bean) throws Exception {
            if (bean != null) {
                if (bean.getCode() == 1 && bean.getData() != null) {
                    mView.showSearchSuccess(bean);
                    // The page moves forward even when the returned list is empty; an empty list
                    // also tells the view there is nothing more.
                    mPage++;
                    if (bean.getData().size() == 0) {
                        mView.showNotMore();
                    }
                } else {
                    mView.showSearchFailure(bean.getMsg());
                }
            } else {
                mView.showSearchFailure(R.string.search_error);
            }
            mView.onComplete();
        }
    };
    Consumer<SearchBean> loadMoreConsumer = new Consumer<SearchBean>() {
        @Override
        public void accept(SearchBean bean) throws Exception {
            if (bean != null) {
                if (bean.getCode() == 1 && bean.getData() != null) {
                    mView.showLoadMoreSuccess(bean.getData());
                    mPage++;
                    if (bean.getData().size() == 0) {
                        mView.showNotMore();
                    }

                } else {
                    mView.showSearchFailure(bean.getMsg());
                }
            } else {
                mView.showSearchFailure(R.string.search_error);
            }
            mView.onComplete();
        }
    };

    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            // Every error maps to the same generic search error message.
            mView.showSearchFailure(R.string.search_error);
            mView.onComplete();
        }
    };

    @Override
    public void unsubscribe() {
        // Disposing only when the request is still active lets this run repeatedly and before any
        // request exists.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
