/*
 * Loads one news item's detail, its paged comments and the user actions around it (favourite,
 * comments, follow relations). Results go to a main view and to a second view that handles empty
 * and error states and favourite and comment feedback. getCache shows cached detail from
 * DetailCache first, and getDetail then replaces it with the network copy. If getCache found
 * something, network failures leave the cached content on screen instead of showing an error
 * layout, so getCache is meant to run before getDetail. Detail and comment-list requests each keep
 * their own Disposable and cancel the previous call, while the one-shot action requests collect in
 * a CompositeDisposable; unsubscribe cancels all three groups.
 */
package com.quararen.yum.kd358e.module.news.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.news.DetailCache;
import com.quararen.yum.kd358e.module.news.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailPresenter implements DetailContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private final DetailContract.EmptyView mEmptyView;
    private final DetailContract.View mView;
    /**
     * Identifier of the news item, used for the cache lookup, the detail request and the comment
     * list.
     */
    private int mIdent;
    /**
     * Next comment page to fetch. It starts at 1, onRefresh resets it, and it advances after each
     * successful page.
     */
    private int mPage;

    /**
     * Last detail received from the network with a success code.
     */
    private NewsDetail mBean;
    private Disposable mCommentDisposable;
    private Disposable mDetialDisposable;
    /**
     * Collects the favourite, comment and relation requests so that unsubscribe can dispose them
     * together.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();

    /**
     * Detail read by getCache. When it is non-null, something is already on screen, which changes
     * how getDetail handles failures.
     */
    private NewsDetail mCacheBean;

    public DetailPresenter(DetailContract.View view, DetailContract.EmptyView emptyView, int ident) {
        this.mView = view;
        this.mIdent = ident;
        this.mEmptyView = emptyView;
        this.mView.setPresenter(this);
        this.mPage = 1;
    }

    @Override
    public void getCache() {
        // When readCache returns null, nothing is shown here and the network load alone decides
        // what appears.
        mCacheBean = DetailCache.readCache(mIdent);
        if (mCacheBean == null) {
            return;
        }
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);
    }

    @Override
    public void getDetail() {
        // Cancels any earlier detail request so two responses can't both update the views.
        unsubscribeDetail();
        mDetialDisposable = Network.getNewsApi()
                .getNewsDetail(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDetail>() {
                    @Override
                    public void accept(NewsDetail newsDetail) throws Exception {
                        // A null response or a code other than 1 falls to the else branch.
                        if (newsDetail != null && newsDetail.getCode() == 1) {
                            mBean = newsDetail;
                            mView.showGetDetailSuccess(mBean);
                            mEmptyView.showGetDetailSuccess(mBean);
                        } else {
                            // With cached content already displayed, the failed response is
                            // ignored so the cache stays visible; otherwise the no-data layout is
                            // shown.
                            if(mCacheBean != null) return;
                            mEmptyView.showErrorLayout(EmptyLayout.NODATA);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same rule as above: a network error shows the error layout only when no
                        // cached detail is on screen.
                        if(mCacheBean != null) return;
                        mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                    }
                });
    }

    @Override
    public void favReverse(int newsid, int newstype) {
        mActionDisposables.add(Network.getNewsApi()
                .onFavReverse(newsid, newstype, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only code 1 updates the favourite state; other codes are silent.
                        if (baseBean.getCode() == 1) {
                            // Example: data whose string form is 1.0 yields intValue 1, so isFav
                            // is true; 0.0 yields false.
                            boolean isFav = new Double(baseBean.getData().toString()).intValue() == 1;
                            mEmptyView.showFavReverseSuccess(isFav);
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
    public void checkFav(int newsid, int newstype) {
        mActionDisposables.add(Network.getNewsApi()
                .checkFav(newsid, newstype, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // The response code itself carries the favourite check: 1 means
                        // favourited, anything else means not.
                        mEmptyView.showCheckFav(baseBean.getCode() == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void addComment(int ident, int type, String content, int replyuserid) {
        mActionDisposables.add(Network.getNewsApi()
                .onComment(ident, type, content, replyuserid, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Both views receive the response whatever its code; only a thrown error
                        // produces the toast.
                        mView.showCommentSuccess(baseBean);
                        mEmptyView.showCommentSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void checkRelation(int userid) {
        mActionDisposables.add(Network.getRelationApi()
                .checkRelation(userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Passes the relation value from the API through unchanged; its meaning is
                        // left to the view.
                        mView.showCheckRelation(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void addUserRelation(int userid, int category) {
        mActionDisposables.add(Network.getRelationApi()
                .addRelation(userid, category, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showAddRelationSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    @Override
    public void delUserRelation(int userid, int category) {
        mActionDisposables.add(Network.getRelationApi()
                .delRelation(userid, category, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.showDelRelationSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                }));
    }

    Consumer<CommentModel> mCommentRefreshConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if (commentModel != null && commentModel.getCode() == 1) {
                List<CommentModel.DataBean> datas = commentModel.getData();
                // Advances the page even for an empty page, which showNoMore then flags.
                mPage++;
                mView.onRefreshSuccess(datas);
                if (datas.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }
            // Called on every path so the view can stop its loading indicator.
            mView.onComplete();
        }
    };

    Consumer<CommentModel> mCommentMoreConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if (commentModel != null && commentModel.getCode() == 1) {
                List<CommentModel.DataBean> datas = commentModel.getData();
                mPage++;
                mView.onLoadMoreSuccess(datas);
                if (datas.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    /**
     * Shared error handler for refresh and load-more. mPage is not changed, so a later load-more
     * asks for the same page again.
     */
    Consumer<Throwable> mCommentThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNoMore();
            mView.onComplete();
        }
    };

    @Override
    public void onRefresh() {
        // Cancels the pending list request first so its consumer cannot run after the page is
        // reset and increment mPage on stale data.
        unsubscribeComment();

        // Example: refresh requests page 1 and success makes mPage 2. The next onLoadMore then
        // requests page 2, and if that succeeds page 3 follows.
        mPage = 1;
        mCommentDisposable = Network.getNewsApi()
                .getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer, mCommentThrowable);
    }

    @Override
    public void onLoadMore() {
        unsubscribeComment();

        // Requests whatever page the last success left in mPage.
        mCommentDisposable = Network.getNewsApi()
                .getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer, mCommentThrowable);
    }

    /**
     * Always returns false.
     */
    public boolean isHideCommentBar() {
        return false;
    }

    @Override
    public void handleCommentBar(CommentModel.DataBean commentBean) {
        // Forwards the chosen comment to the empty-state view, which opens the comment box for it.
        mEmptyView.showCommnetBox(commentBean);
    }

    @Override
    public void unsubscribe() {
        unsubscribeComment();
        unsubscribeDetail();
        // clear disposes every collected action request but leaves the container usable, so
        // actions can still be added after unsubscribe.
        mActionDisposables.clear();
    }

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
