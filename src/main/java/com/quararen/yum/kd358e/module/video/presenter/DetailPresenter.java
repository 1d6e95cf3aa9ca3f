/*
 * Loads an item's detail and its paged comments for the ident given at construction and passes the
 * results to two views: the main View, and an EmptyView that also shows error layouts, favourite
 * state and the comment box. getCache is meant to run before getDetail. A cached item is shown at
 * once, and while it is present a failed or invalid network load does not replace it with an error
 * layout. Comment loading keeps one request in flight and tracks the next page in mPage.
 * Favourite, comment and relation actions are collected in a CompositeDisposable, and unsubscribe
 * cancels every pending request.
 */
package com.quararen.yum.kd358e.module.video.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.news.DetailCache;
import com.quararen.yum.kd358e.module.video.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailPresenter implements DetailContract.Presenter {

    private final DetailContract.View mView;
    private final DetailContract.EmptyView mEmptyView;

    /**
     * Identifier of the item whose detail and comments are loaded; never changed after
     * construction.
     */
    private int mIdent;
    /**
     * Next comment page to request; starts at 1 and advances only after a response with code 1.
     */
    private int mPage;
    private static final int PAGE_SIZE = 20;

    /**
     * Only one detail and one comment request are tracked; each new request of a kind disposes the
     * previous one first.
     */
    private Disposable mDetialDisposable;
    private Disposable mCommentDisposable;
    /**
     * Collects every action request so unsubscribe can cancel them together; clear() disposes them
     * but leaves the container usable for later actions.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();

    /**
     * Latest valid detail from the network; mCacheBean holds the cached copy, and a non-null value
     * stops error layouts from replacing content already shown.
     */
    private NewsDetail mBean;
    private NewsDetail mCacheBean;

    public DetailPresenter(DetailContract.View view, DetailContract.EmptyView headView, int ident) {
        this.mView = view;
        this.mIdent = ident;
        this.mEmptyView = headView;

        // Registers this presenter with the view before any load is started.
        mView.setPresenter(this);
        mPage = 1;
    }

    @Override
    public void getCache() {
        // A null cache read leaves both views untouched, so a later failed getDetail will show an
        // error layout.
        mCacheBean = DetailCache.readCache(mIdent);
        if (mCacheBean == null) return;
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);
    }

    @Override
    public void getDetail() {
        // Disposing the earlier detail request keeps a slow earlier response from overwriting a
        // newer one.
        unsubscribeDetail();
        mDetialDisposable = Network.getNewsApi().getNewsDetail(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetail>() {
                    @Override
                    public void accept(NewsDetail newsDetail) throws Exception {
                        // Only a non-null response with code 1 counts as valid; anything else is
                        // treated as no data.
                        if (newsDetail != null && newsDetail.getCode() == 1) {
                            mBean = newsDetail;
                            mView.showGetDetailSuccess(mBean);
                            mEmptyView.showGetDetailSuccess(mBean);
                        } else {
                            // Cached content already on screen stays visible instead of being
                            // replaced by the no-data layout.
                            if (mCacheBean != null) return;
                            mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mCacheBean != null) return;
                        mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                    }
                });
    }

    @Override
    public void favReverse(int id, int type) {
        // Each call adds a new subscription without cancelling earlier ones; a non-1 code produces
        // neither a view update nor a toast.
        mActionDisposables.add(Network.getNewsApi().onFavReverse(id, type, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        if(result.getCode()==1){
                            // Parsing through Double accepts both "1" and "1.0"; the view receives
                            // true only when the data converts to 1, e.g. "0.0" gives false.
                            int num = new Double(result.getData().toString()).intValue();
                            mEmptyView.showFavReverseSuccess(num == 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void checkFav(int id, int type) {
        mActionDisposables.add(Network.getNewsApi().checkFav(id, type, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        // Any code other than 1 is reported to the view as false.
                        mEmptyView.showCheckFav(result.getCode() == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void addComment(int id, int type, String content, int pid) {
        mActionDisposables.add(Network.getNewsApi().onComment(id, type, content, pid, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        // The raw result goes to both views whatever its code.
                        mView.showCommentSuccess(result);
                        mEmptyView.showCommentSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void checkRelation(int userId) {
        mActionDisposables.add(Network.getRelationApi().checkRelation(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        // The relation value is passed to the view unchanged.
                        mView.showCheckRelation(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void addUserRelation(int userId, int relationUserId) {
        mActionDisposables.add(Network.getRelationApi().addRelation(userId, relationUserId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        mView.showAddRelationSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void delUserRelation(int userId, int relationUserId) {
        mActionDisposables.add(Network.getRelationApi().delRelation(userId, relationUserId, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) throws Exception {
                        mView.showDelRelationSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void onRefresh() {
        unsubscribeComment();

        // A refresh restarts at page 1; after it succeeds mPage becomes 2, so the next onLoadMore
        // asks for page 2.
        mPage = 1;
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer, mCommentThrowable);
    }

    @Override
    public void onLoadMore() {
        unsubscribeComment();
        // Requests the current mPage without resetting it; a failed page leaves mPage unchanged,
        // so the next call asks for the same page again.
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer, mCommentThrowable);
    }

    /**
     * Handles a page-1 response and replaces the list through onRefreshSuccess.
     */
    Consumer<CommentModel> mCommentRefreshConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel result) throws Exception {
            if (result != null && result.getCode() == 1) {
                List<CommentModel.DataBean> data = result.getData();
                // mPage advances before the view update, even when the page is empty.
                mPage++;
                mView.onRefreshSuccess(data);
                // An empty page marks the list as exhausted, as does a null or invalid response
                // below.
                if (data.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }

            // onComplete runs after every response, valid or not.
            mView.onComplete();
        }
    };

    /**
     * Same as the refresh handler, but appends through onLoadMoreSuccess.
     */
    Consumer<CommentModel> mCommentMoreConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel result) throws Exception {
            if (result != null && result.getCode() == 1) {
                List<CommentModel.DataBean> data = result.getData();
                mPage++;
                mView.onLoadMoreSuccess(data);
                if (data.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }

            mView.onComplete();
        }
    };

    /**
     * Errors from either comment request end the list and complete it, without a toast.
     */
    Consumer<Throwable> mCommentThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNoMore();

            mView.onComplete();
        }
    };

    @Override
    public void handleCommentBar(CommentModel.DataBean dataBean) {
        mEmptyView.showCommnetBox(dataBean);
    }

    /**
     * Returns false on every call; it reads no state.
     */
    public boolean isHideCommentBar() {
        return false;
    }

    /**
     * Each step skips requests already disposed, so repeated calls do nothing further.
     */
    @Override
    public void unsubscribe() {
        unsubscribeComment();
        unsubscribeDetail();
        mActionDisposables.clear();
    }

    /**
     * Disposing stops a pending response from reaching the comment consumers.
     */
    private void unsubscribeComment() {
        if (mCommentDisposable != null && !mCommentDisposable.isDisposed()) {
            mCommentDisposable.dispose();
        }
    }

    private void unsubscribeDetail() {
        if (mDetialDisposable != null && !mDetialDisposable.isDisposed()) {
            mDetialDisposable.dispose();
        }
    }
}
