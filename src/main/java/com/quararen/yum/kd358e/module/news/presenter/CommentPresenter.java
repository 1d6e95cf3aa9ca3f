/*
 * Drives the comment list for one article, plus toggling favourites and posting a comment, through
 * RxJava network requests that run on the io scheduler and deliver results on the Android main
 * thread. Refresh and load-more share one page counter and one tracked Disposable. Refresh resets
 * the counter to 1, each successful page advances it, and each new list request first disposes the
 * previous one so only the latest response reaches the view. Favourite results go to the separate
 * Action view, and comment success is reported to both views.
 */
package com.quararen.yum.kd358e.module.news.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.module.news.contract.CommentContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentPresenter implements CommentContract.Presenter{

    /**
     * Number of comments requested per page, passed as the last argument of getNewsComments.
     */
    private static final int PAGE_SIZE = 20;
    private final CommentContract.View mView;
    private final NewsDetail.DataBean mArticle;
    /**
     * Next page to request. onRefreshing sets it to 1 and each successful page advances it by one,
     * so a refresh fetches page 1 and the following load-more fetches page 2.
     */
    private int mPage;
    /**
     * Holds the in-flight comment-list request so unsubscribeComment can cancel it.
     */
    private Disposable mCommentDisposable;

    private final CommentContract.Action mActionView;

    public CommentPresenter(CommentContract.View view, CommentContract.Action actionView, NewsDetail.DataBean article) {
        this.mView = view;
        this.mArticle = article;
        this.mActionView = actionView;
        // Registers this presenter with the view during construction, so the view holds it before
        // any request is made.
        this.mView.setPresenter(this);
    }

    @Override
    public void favReverse(int newsid, int newstype) {
        Network.getNewsApi()
                .onFavReverse(newsid, newstype, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Only a code of 1 counts as success; any other code is dropped without
                        // feedback.
                        if (baseBean.getCode() == 1) {
                            // The data field is read through its string form. A value such as 1.0
                            // becomes 1 and means favourited, while 0.0 becomes 0 and means not
                            // favourited.
                            boolean isFav = new Double(baseBean.getData().toString()).intValue() == 1;
                            mActionView.showFavReverseSuccess(isFav);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void addComment(int ident, int type, String content, int replyuserid) {
        Network.getNewsApi()
                .onComment(ident, type, content, replyuserid, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Both views get the raw response, including non-success codes; only a
                        // thrown error reaches the toast below.
                        mView.showCommentSuccess(baseBean);
                        mActionView.showCommentSuccess(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }


    Consumer<CommentModel> mCommentRefreshConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if(commentModel != null && commentModel.getCode() == 1){
                List<CommentModel.DataBean> datas = commentModel.getData();
                // The counter advances even when the page is empty, and showNotMore then tells the
                // view there is nothing further.
                mPage++;
                mView.onRefreshSuccess(datas);
                if (datas.size() == 0) {
                    mView.showNotMore();
                }
            }else{
                mView.showNotMore();
            }
            // onComplete runs on every path so the view can end its refresh or load-more
            // indicator.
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
                    mView.showNotMore();
                }
            } else {
                mView.showNotMore();
            }
            mView.onComplete();
        }
    };

    /**
     * Shared error path for refresh and load-more. The page counter is left unchanged, so a later
     * load-more retries the same page.
     */
    Consumer<Throwable> mCommentThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };

    @Override
    public void onRefreshing() {
        // Disposing first keeps a late response from an earlier request from running a consumer
        // and bumping mPage after the reset.
        unsubscribeComment();

        mPage = 1;
        mCommentDisposable = Network.getNewsApi()
                .getNewsComments(mArticle.getId(), 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer ,mCommentThrowable);
    }

    @Override
    public void onLoadMore() {
        unsubscribeComment();

        // Uses mPage as the last success left it, without resetting it.
        mCommentDisposable = Network.getNewsApi()
                .getNewsComments(mArticle.getId(), 1, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer, mCommentThrowable);
    }

    @Override
    public void unsubscribe() {
        // Only the comment-list request is cancelled here.
        unsubscribeComment();
    }

    private void unsubscribeComment() {
        if (mCommentDisposable != null && !mCommentDisposable.isDisposed()) {
            mCommentDisposable.dispose();
        }
    }

}
