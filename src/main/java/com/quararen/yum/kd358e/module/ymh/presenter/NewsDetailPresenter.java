/*
 * Loads one news item's detail and its paged comments, and runs actions on it: favourite toggle
 * and check, posting a comment, and follow check, follow and unfollow. Results go to two views,
 * mView and mEmptyView. getCache shows a locally cached detail and remembers it. getDetail then
 * fetches from the network and stays silent on failure if a cached copy was shown, so getCache
 * should be called before getDetail. Comments page through onRefresh and onLoadMore, which share
 * mPage and one Disposable. Action requests accumulate in a CompositeDisposable, which unsubscribe
 * clears along with the detail and comment requests.
 */
package com.quararen.yum.kd358e.module.ymh.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;
import com.quararen.yum.kd358e.module.ymh.DetailCache;
import com.quararen.yum.kd358e.module.ymh.contract.NewsDetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsDetailPresenter implements NewsDetailContract.Presenter {
    private final NewsDetailContract.View mView;
    /**
     * Identifies the item for the detail cache, the detail request and the comment requests.
     */
    private int mIdent;
    /**
     * Non-null only after getCache found a cached detail. The getDetail failure handlers check it
     * to decide whether to show an error layout.
     */
    private YmhNewsDetail mCacheBean;
    private YmhNewsDetail mBean;
    private static final int PAGE_SIZE = 20;
    /**
     * 1-based comment page that the next comment request asks for.
     */
    private int mPage;
    private Disposable mCommentDisposable;
    private Disposable mDetialDisposable;
    /**
     * Action requests are not cancelled by later ones, so they are collected here. clear in
     * unsubscribe disposes them and keeps the composite usable for later actions, which dispose
     * would not.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();
    private final NewsDetailContract.EmptyView mEmptyView;

    public NewsDetailPresenter(NewsDetailContract.View view, NewsDetailContract.EmptyView emptyView, int ident) {
        mView = view;
        mIdent = ident;
        mEmptyView = emptyView;
        view.setPresenter(this);
        mPage = 1;
    }

    @Override
    public void getCache() {
        // A null result means there is no cache. The method returns without touching either view,
        // and getDetail decides later which error layout to show.
        mCacheBean = DetailCache.readCache(mIdent);
        if (mCacheBean == null) {
            return;
        }
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);
    }

    @Override
    public void getDetail() {
        // Cancels a pending detail request, so only the latest result reaches the views.
        unsubscribeDetail();
        mDetialDisposable = Network.getYmh2Api().getNewsDetail(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<YmhNewsDetail>() {
                    @Override
                    public void accept(YmhNewsDetail result) throws Exception {
                        // Code 1 is a success, and the network detail replaces any cached copy on
                        // both views.
                        if(result!=null && result.getCode()==1){
                            mBean = result;
                            mView.showGetDetailSuccess(mBean);
                            mEmptyView.showGetDetailSuccess(mBean);
                        }else{
                            // For a bad response, a cached copy that is already shown stays in
                            // place with no error layout.
                            if(mCacheBean!=null){
                                return;
                            }
                            mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure shows NETWORK_ERROR only when nothing was cached,
                        // while a bad response shows NODATA instead.
                        if(mCacheBean!=null){
                            return;
                        }
                        mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                    }
                });
    }

    @Override
    public void favReverse(int id, int type) {
        mActionDisposables.add(Network.getNewsApi().onFavReverse(id, type, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {

                        if (baseBean.getCode() == 1) {
                            // The data is parsed through its string form as a double, so both
                            // "1.0" and "1" give 1, and 1 means the item is now a favourite. This
                            // local type hides the method's parameter. Codes other than 1 do
                            // nothing.
                            int type = new Double(baseBean.getData().toString()).intValue();
                            mEmptyView.showFavReverseSuccess(type == 1 ? true : false);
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
                    public void accept(BaseBean baseBean) throws Exception {
                        // Code 1 is reported as favourited; any other code is reported as not
                        // favourited.
                        mEmptyView.showCheckFav(baseBean.getCode() == 1 ? true : false);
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
                    public void accept(BaseBean baseBean) throws Exception {
                        // The response is passed to both views whatever its code; only a network
                        // failure produces the toast.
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

    /**
     * Always returns false.
     */
    public boolean isHideCommentBar() {
        // 是否禁用评论
        return false;
    }

    @Override
    public void checkRelation(int targetId) {
        mActionDisposables.add(Network.getRelationApi().checkRelation(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The Integer result is passed to the view unchanged.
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
    public void addUserRelation(int myselfId, int targetId) {
        // Unlike the list presenter, follow and unfollow do not cancel each other here: both go
        // into the composite, so two pending requests can both deliver.
        mActionDisposables.add(Network.getRelationApi().addRelation(myselfId, targetId, "358")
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
    public void delUserRelation(int myselfId, int targetId) {
        mActionDisposables.add(Network.getRelationApi().delRelation(myselfId, targetId, "358")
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


    @Override
    public void onRefresh() {
        // Cancels a pending comment request before resetting mPage. Otherwise an older load-more
        // could arrive afterwards, append items and advance the counter. Example: the refresh asks
        // for page 1 with PAGE_SIZE 20, and success sets mPage to 2.
        unsubscribeComment();
        mPage = 1;
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer, mCommentThrowable);
    }


    @Override
    public void onLoadMore() {
        unsubscribeComment();
        // Shares mCommentDisposable with onRefresh, so a refresh cancels a pending load-more and
        // the reverse. The request uses the current mPage.
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer, mCommentThrowable);
    }

    @Override
    public void handleCommentBar(CommentModel.DataBean bean) {
        mEmptyView.showCommnetBox(bean);
    }

    @Override
    public void unsubscribe() {
        // Cancels the comment and detail requests and clears every pending action request.
        unsubscribeComment();
        unsubscribeDetail();
        mActionDisposables.clear();
    }


    Consumer<CommentModel> mCommentRefreshConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel response) throws Exception {
            if (response != null && response.getCode() == 1) {
                List<CommentModel.DataBean> list = response.getData();
                // mPage advances only on a successful response, so after a failure a retry asks
                // for the same page again.
                mPage++;
                mView.onRefreshSuccess(list);
                // An empty first page means there are no comments at all, so paging is ended
                // straight away.
                if (list.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    Consumer<CommentModel> mCommentMoreConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel response) throws Exception {
            // Same handling as the refresh consumer, except that the list is appended instead of
            // replacing the current one.
            if (response != null && response.getCode() == 1) {
                List<CommentModel.DataBean> list = response.getData();
                mPage++;
                mView.onLoadMoreSuccess(list);
                if (list.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    Consumer<Throwable> mCommentThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            // A failure ends paging and stops the indicator, with no toast; mPage is left
            // unchanged.
            mView.showNoMore();
            mView.onComplete();
        }
    };

    /**
     * Both helpers skip a handle that is null or already disposed, so unsubscribe can run before
     * any request has started.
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
