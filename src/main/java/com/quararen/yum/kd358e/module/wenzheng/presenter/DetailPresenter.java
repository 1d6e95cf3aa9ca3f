/*
 * Loads one item's details by mIdent, shows any cached copy first, and pages through and posts its
 * comments. getCache stores the cached bean in mCacheBean. getDetail then uses it to decide
 * whether a failed load may replace the content with an error layout, so getCache should run
 * first. Detail and comment loads each keep one Disposable, and a new call cancels the pending one
 * of its kind. Comment posts collect in a CompositeDisposable, and unsubscribe cancels all three.
 * mPage is reset by onRefresh and advanced only by successful comment responses.
 */
package com.quararen.yum.kd358e.module.wenzheng.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.WenzhengComment;
import com.quararen.yum.kd358e.model.entities.WenzhengDetails;
import com.quararen.yum.kd358e.module.wenzheng.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DetailPresenter implements DetailContract.Presenter {
    private static final int PAGE_SIZE = 20;
    private final DetailContract.View mView;
    private final DetailContract.EmptyView mEmptyView;
    private int mIdent;
    /**
     * Next comment page to request; reset to 1 by onRefresh and advanced only when a response has
     * code 1.
     */
    private int mPage;
    /**
     * Cached details from getCache, or null. While it is non-null, a failed detail load leaves the
     * cached content on screen instead of showing an error layout.
     */
    private WenzhengDetails mCacheBean;
    private WenzhengDetails mBean;
    private Disposable mCommentDisposable;
    private static final String CACHE_NAME = "wenzheng_details_";
    private Disposable mDetialDisposable;
    /**
     * Holds comment posts; several can be in flight, and a new post does not cancel earlier ones.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();

    public DetailPresenter(DetailContract.View detailView, DetailContract.EmptyView emptyView, int ident) {
        mView = detailView;
        mIdent = ident;
        mEmptyView = emptyView;
        mView.setPresenter(this);
        mPage = 1;
    }

    @Override
    public void getCache() {
        // The cache name comes from the ident, so ident 42 reads wenzheng_details_42. mCacheBean
        // is assigned even when null, so getDetail knows there is no cache.
        WenzhengDetails wenzhengDetails = (WenzhengDetails) CacheManager.readFromJson
                (BaseApplication.getInstance(), CACHE_NAME + mIdent, WenzhengDetails.class);
        mCacheBean = wenzhengDetails;
        if (wenzhengDetails == null) {
            return;
        }
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);
    }

    @Override
    public void getDetail() {
        // Only one detail request is kept; calling again cancels the previous one.
        unsubscribeDetail();
        mDetialDisposable = Network.getWenzhengApi()
                .getWenzhengDetails(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WenzhengDetails>() {
                    @Override
                    public void accept(WenzhengDetails wenzhengDetails) throws Exception {
                        // A null body or a code other than 1 counts as failure.
                        if (wenzhengDetails == null || wenzhengDetails.getCode() != 1) {
                            if (mCacheBean != null) {
                                return;
                            }
                            mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                            return;
                        }
                        mBean = wenzhengDetails;
                        mView.showGetDetailSuccess(mBean);
                        mEmptyView.showGetDetailSuccess(mBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast always shows, but the error layout appears only when no cache
                        // was loaded.
                        BaseApplication.showToast("请求数据发生异常");
                        if (mCacheBean == null) {
                            mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                        }
                    }
                });
    }

    @Override
    public void addComment(int id, String content, int pid) {
        mActionDisposables.add(Network.getWenzhengApi()
                .onComment(id, content, pid, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // The response goes to the empty view whatever its code; only a request
                        // error ends in a toast.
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
    public void onRefresh() {
        unsubscribeComment();
        // Reset before the request; the refresh handler's increment then leaves mPage at 2 for the
        // next onLoadMore.
        mPage = 1;
        mCommentDisposable = Network.getWenzhengApi()
                .getWenzhengComments(mIdent, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefrishObserver, mCommentThrowable);
    }

    /**
     * Handles the first page and replaces the list; onComplete runs on every path.
     */
    Consumer<WenzhengComment> mCommentRefrishObserver = new Consumer<WenzhengComment>() {
        @Override
        public void accept(WenzhengComment commentBean) throws Exception {
            if (commentBean == null || commentBean.getCode() != 1) {
                mView.showNoMore();
            } else {
                List<WenzhengComment.DataBean> data = commentBean.getData();
                // Advanced even for an empty page, which is then flagged with showNoMore.
                mPage++;
                mView.onRefreshSuccess(data);
                if (data.size() == 0)
                    mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    /**
     * Same rules as the refresh handler, but appends the page.
     */
    Consumer<WenzhengComment> mCommentMoreObserver = new Consumer<WenzhengComment>() {
        @Override
        public void accept(WenzhengComment commentBean) throws Exception {
            if (commentBean == null || commentBean.getCode() != 1) {
                mView.showNoMore();
            } else {
                List<WenzhengComment.DataBean> data = commentBean.getData();
                mPage++;
                mView.onLoadMoreSuccess(data);
                if (data.size() == 0)
                    mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    /**
     * Shared by refresh and load-more: any error shows as no more comments, and mPage is left
     * unchanged.
     */
    Consumer<Throwable> mCommentThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNoMore();
            mView.onComplete();
        }
    };

    @Override
    public void onLoadMore() {
        // Cancels any pending comment request, a refresh included, so one page response is handled
        // at a time.
        unsubscribeComment();
        // Uses mPage as the last success left it, without incrementing. For example, after a
        // refresh and one load-more it asks for page 3.
        mCommentDisposable = Network.getWenzhengApi()
                .getWenzhengComments(mIdent, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreObserver, mCommentThrowable);
    }

    @Override
    public void handleCommentBar(CommentModel.DataBean dataBean) {
        mEmptyView.showCommnetBox(dataBean);
    }

    public boolean isHideCommentBar() {
        return false;
    }

    @Override
    public void unsubscribe() {
        unsubscribeComment();
        unsubscribeDetail();
        // clear disposes the pending posts and, unlike dispose, leaves the composite usable for
        // later addComment calls.
        mActionDisposables.clear();
    }

    private void unsubscribeComment() {
        if (mCommentDisposable != null && !mCommentDisposable.isDisposed())
            mCommentDisposable.dispose();
    }

    private void unsubscribeDetail() {
        if (mDetialDisposable != null && !mDetialDisposable.isDisposed())
            mDetialDisposable.dispose();
    }
}
