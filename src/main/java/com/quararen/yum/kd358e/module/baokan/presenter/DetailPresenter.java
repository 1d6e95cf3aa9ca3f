/*
 * Drives an article detail screen and its comment list, reporting to both DetailContract.View and
 * DetailContract.EmptyView. For the detail, any cached copy is shown first and then the network
 * result. Once a cached copy is on screen, a failed or rejected network reply leaves it in place
 * instead of showing an error layout. Comments are paged with mPage, which onRefresh resets to 1
 * and every code-1 reply advances. Favourite, favourite-check and comment requests share one
 * CompositeDisposable, so unsubscribe cancels them together with the detail and comment requests.
 */
package com.quararen.yum.kd358e.module.baokan.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.baokan.DetailCache;
import com.quararen.yum.kd358e.module.baokan.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 报刊 详情页 presenter
 */

public class DetailPresenter implements DetailContract.Presenter {
    /**
     * Number of comments requested per page.
     */
    private static final int PAGE_SIZE = 20;

    private final DetailContract.View mView;
    private final DetailContract.EmptyView mEmptyView;
    private int mIdent; //详情页 ident
    private BaokanNewsBean mBean;
    /**
     * getDetail's failure paths check this to know whether a cached copy is already on screen.
     */
    private BaokanNewsBean mCacheBean;
    private Disposable mDetialDisposable;
    private Disposable mCommentDisposable;
    /**
     * Holds the action requests, which may run side by side, so they can be cancelled together.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();
    private int mPage;

    public DetailPresenter(DetailContract.View view, DetailContract.EmptyView emptyView, int ident) {
        this.mView = view;
        this.mIdent = ident;
        this.mEmptyView = emptyView;
        view.setPresenter(this);
        mPage = 1;
    }

    @Override
    public void getCache() {
        // mCacheBean is only checked when the network reply arrives. The cache therefore
        // suppresses the error layout only if it was read before that reply.
        mCacheBean = DetailCache.readCache(mIdent);

        if (mCacheBean == null) {
            return;
        }

        // Both views get the cached bean, just as they do for a fresh network result.
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);

    }

    @Override
    public void getDetail() {
        // Cancelling the previous detail request stops an older reply from overwriting a newer
        // one.
        unsubscribeDetail();

        mDetialDisposable = Network.getBaokanApi().getNewsDetail(mIdent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaokanNewsBean>() {
                    @Override
                    public void accept(BaokanNewsBean baokanNewsBean) throws Exception {
                        // Only code 1 counts as success; a non-null bean with any other code is
                        // treated as no data.
                        if (baokanNewsBean != null && baokanNewsBean.getCode() == 1) {
                            mBean = baokanNewsBean;
                            mView.showGetDetailSuccess(mBean);
                            mEmptyView.showGetDetailSuccess(mBean);
                        } else {
                            if (mCacheBean != null) {
                                //已经加载过缓存，就不用显示错误布局
                                return;
                            }
                            // Rejected replies show NODATA, while thrown errors below show
                            // NETWORK_ERROR.
                            mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mCacheBean != null) {
                            return;
                        }
                        mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                    }
                });
    }

    @Override
    public void favReverse(int infoId, int type) {
        mActionDisposables.add(Network.getNewsApi().onFavReverse(infoId, type, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 1) {
                            // The data is converted through its string form. For example, "1.0"
                            // gives 1 and reports true, and "0.0" reports false. Codes other than
                            // 1 make no call to the view.
                            int isFav = new Double(baseBean.getData().toString()).intValue();
                            mEmptyView.showFavReverseSuccess(isFav == 1);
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
    public void checkFav(int infoId, int type) {
        mActionDisposables.add(Network.getNewsApi().checkFav(infoId, type, "358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Here the reply code itself is the answer: 1 means favourited, and
                        // anything else means not favourited.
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
    public void addComment(int id, int type, String content, int pid) {
        mActionDisposables.add(Network.getNewsApi().onComment(id, type, content, pid,"358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        // Both views receive the raw reply whatever its code, so they must check
                        // the code themselves.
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

    Consumer<CommentModel> mCommentRefreshConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if (commentModel != null && commentModel.getCode() == 1) {
                List<CommentModel.DataBean> items = commentModel.getData();
                // mPage advances before the view is updated. For example, onRefresh requests page
                // 1; success sets mPage to 2, so the next onLoadMore requests page 2.
                mPage++;
                mView.onRefreshSuccess(items);
                // An empty page is still delivered to the view and then marks the end of the list.
                if (items.size() == 0) {
                    mView.showNoMore();
                }
            } else {
                // A null reply or a code other than 1 ends paging without advancing mPage.
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };

    Consumer<CommentModel> mCommentMoreConsumer = new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if (commentModel != null && commentModel.getCode() == 1) {
                List<CommentModel.DataBean> items = commentModel.getData();
                mPage++;
                mView.onLoadMoreSuccess(items);
                if (items.size() == 0) {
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
            // Errors end paging without advancing mPage, so a later onLoadMore asks for the same
            // page again.
            mView.showNoMore();
            mView.onComplete();
        }
    };

    @Override
    public void onRefresh() {
        // Cancels any earlier comment request before the page is reset, so a late reply cannot mix
        // into the fresh list.
        unsubscribeComment();
        mPage = 1;
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 2, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer, mCommentThrowable);
    }

    @Override
    public void onLoadMore() {
        unsubscribeComment();
        // Requests mPage, which the last successful reply has already moved to the next page.
        mCommentDisposable = Network.getNewsApi().getNewsComments(mIdent, 2, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer, mCommentThrowable);
    }

    public boolean isHideCommentBar() {
        // Always returns false, whatever the state.
        return false;
    }

    @Override
    public void handleCommentBar(CommentModel.DataBean item) {
        mEmptyView.showCommnetBox(item);
    }

    @Override
    public void unsubscribe() {
        unsubscribeComment();
        unsubscribeDetail();
        // CompositeDisposable.clear disposes every pending action request and leaves the container
        // usable for later ones.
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
