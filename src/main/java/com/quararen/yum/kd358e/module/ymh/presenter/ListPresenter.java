/*
 * Drives a paged list screen: it fetches list pages, category data and follow or unfollow actions
 * over the network with RxJava, running each request on the IO scheduler and delivering results to
 * the view on the Android main thread. onRefreshing resets the page counter to 1 and onLoadMore
 * requests the current counter. Both feed the shared mConsumer and throwableConsumer, and
 * setListData advances mPage only after a successful response. List, category and follow requests
 * each keep their own Disposable, and each starts by disposing its previous one, so a newer
 * request cancels an older one of the same kind.
 */
package com.quararen.yum.kd358e.module.ymh.presenter;

import android.widget.Button;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.YmhCateBean;
import com.quararen.yum.kd358e.model.entities.YmhListBean;
import com.quararen.yum.kd358e.module.ymh.contract.ListContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ListPresenter implements ListContract.Presenter {
    private final ListContract.View mView;
    private static final String CACHE_NAME = "ymh_list_";
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based page that the next list request asks for. Refresh sets it to 1 and setListData
     * increments it after each successful page, so a failed request leaves it unchanged and a
     * retry asks for the same page again.
     */
    private int mPage;
    /**
     * Starts empty, so it can be concatenated into the cache key and sent with the list request
     * even when the two-argument constructor was used.
     */
    private String keyword = "";
    private int groupId;
    /**
     * Sent with every list request and used in the cache key; only responses for type 0 are
     * written to the cache.
     */
    private int type;
    /**
     * One Disposable per kind of request, so cancelling a list request leaves a pending category
     * or follow request running.
     */
    private Disposable mListDisposable;
    private Disposable mFollowDispoasable;
    private Disposable mCateDisposable;

    public ListPresenter(ListContract.View view, int type) {
        mView = view;
        mPage = 1;
        groupId = 0;
        this.type = type;
        // Registers with the view only after the page, type and keyword fields are set.
        view.setPresenter(this);
    }

    public ListPresenter(ListContract.View view, int type, String keyword) {
        mView = view;
        mPage = 1;
        groupId = 0;
        this.type = type;
        this.keyword = keyword;
        view.setPresenter(this);
    }

    /**
     * Both setters only store the value; it takes effect on the next refresh or load-more request.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void loadCache() {
        // Shows the cached list before any network result arrives. When no cache is found nothing
        // is called, and the view keeps its current state.
        YmhListBean cache = (YmhListBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + type + keyword, YmhListBean.class);
        if (cache != null) {
            mView.onRefreshSuccess(cache.getData());
            mView.onComplete();
        }
    }


    @Override
    public void getCate() {
        // Disposes a pending category request, so only the most recent one reports to the view.
        unsubscribeCate();
        mCateDisposable = Network.getYmhApi().getCateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YmhCateBean>() {
                    @Override
                    public void accept(YmhCateBean ymhCateBean) throws Exception {
                        mView.onGetCateSuccess(ymhCateBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only shows a toast; the view gets no callback.
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void onRefreshing(int type, String keyword) {
        // Stores the new filter before delegating, so later onLoadMore calls keep using the same
        // type and keyword.
        this.type = type;
        this.keyword = keyword;
        onRefreshing();
    }

    @Override
    public void onRefreshing(int type) {
        this.type = type;
        onRefreshing();
    }

    @Override
    public void addUserRelation(int myselfId, int targetId, final int position, final Button mBtnRelation) {
        // Shares mFollowDispoasable with delUserRelation, so starting either action cancels a
        // pending one of either kind. The position and button are handed back unchanged, so the
        // view can update the row that started the request.
        unsubscribeFollow();
        mFollowDispoasable = Network.getRelationApi().addRelation(myselfId, targetId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showAddRelationSuccess(baseBean, position, mBtnRelation);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void delUserRelation(int myselfId, int targetId, final int position, final Button mBtnRelation) {
        unsubscribeFollow();
        mFollowDispoasable = Network.getRelationApi().delRelation(myselfId, targetId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showDelRelationSuccess(baseBean, position, mBtnRelation);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });


    }

    /**
     * A response with code 1 is a success: on page 1 it replaces the list, on later pages it
     * appends. A null response or any other code is shown as no data and no more pages.
     */
    private void setListData(YmhListBean response) {
        if (response != null && response.getCode() == 1) {
            if (mPage == 1) {
                // Only first pages of type 0 are written to the cache.
                if (type == 0) {
                    CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + type + ".json", response);
                }
                mView.onRefreshSuccess(response.getData());
                // HIDE_LAYOUT clears the loading layout that onRefreshing showed. NODATA then
                // replaces it when the first page is empty, so the order of these two calls
                // matters.
                mView.showErrorLayout(EmptyLayout.HIDE_LAYOUT);
                if (response.getData().size() == 0) {
                    mView.showErrorLayout(EmptyLayout.NODATA);
                }
            } else {
                mView.onLoadMoreSuccess(response.getData());
                if (response.getData().size() == 0) {
                    mView.showNotMore();
                }
            }
            // Example: a refresh requests page 1 and success makes mPage 2. The next onLoadMore
            // then requests page 2, and its success makes mPage 3.
            mPage++;
        } else {
            mView.showNotMore();
            mView.showErrorLayout(EmptyLayout.NODATA);
        }
        // Called on both branches, so the view can stop its refresh or loading indicator.
        mView.onComplete();
    }

    @Override
    public void onRefreshing() {
        // The request below reads mPage, so it has to be reset first.
        mPage = 1;
        // Disposing a pending list request stops an older load-more from landing after the
        // refresh, where it would append items and advance mPage.
        unsubscribeList();
        mView.showErrorLayout(EmptyLayout.NETWORK_LOADING);
        mListDisposable = Network.getYmhApi().getYmhList(type, mPage, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore() {
        unsubscribeList();
        // Requests the current mPage without changing it; setListData advances the counter on
        // success.
        mListDisposable = Network.getYmhApi().getYmhList(type, mPage, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void onLoadMore(String classid) {
        unsubscribeList();
        // Sends classid in the third argument, the place where the other list calls send keyword.
        // The stored keyword is left unchanged.
        mListDisposable = Network.getYmhApi().getYmhList(type, mPage, classid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    @Override
    public void unsubscribe() {
        unsubscribeList();
        unsubscribeCate();
        unsubscribeFollow();
    }

    public void unsubscribeList() {
        if (mListDisposable != null && !mListDisposable.isDisposed()) {
            mListDisposable.dispose();
        }
    }

    public void unsubscribeFollow() {
        if (mFollowDispoasable != null && !mFollowDispoasable.isDisposed()) {
            mFollowDispoasable.dispose();
        }
    }

    public void unsubscribeCate() {
        if (mCateDisposable != null && !mCateDisposable.isDisposed()) {
            mCateDisposable.dispose();
        }
    }


    /**
     * Shared by all three list requests, so refresh and load-more go through the same setListData
     * logic.
     */
    Consumer<YmhListBean> mConsumer = new Consumer<YmhListBean>() {
        @Override
        public void accept(YmhListBean result) throws Exception {
            setListData(result);
        }
    };

    /**
     * A failed list request ends paging, stops the indicator and shows the no-data layout. mPage
     * is left unchanged.
     */
    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
            mView.showErrorLayout(EmptyLayout.NODATA);
        }
    };


}
