/*
 * Loads one item's detail and its paged comment list, and sends comments and likes. getCache shows
 * a cached detail in both views and keeps it in mCacheBean; getDetail then fetches from the wenda
 * or baoliao detail endpoint according to iswenda. An error layout appears only when no cached
 * copy is held, so getCache must run before getDetail's result arrives if the cache is to suppress
 * that layout. Comments page through mPage with separate refresh and load-more consumers that
 * share one error handler. Detail and comment requests each keep a single disposable that is
 * replaced on every call, while comment posts and likes accumulate in mActionDisposables until
 * unsubscribe.
 */
package com.quararen.yum.kd358e.module.baoliao.presenter;

import android.widget.TextView;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoDetails;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.baoliao.contract.DetailContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description: 爆料详情
 */

public class DetailPresenter implements  DetailContract.Presenter{
    private static final int PAGE_SIZE=20;
    private final DetailContract.View mView;
    private final DetailContract.EmptyView mEmptyView;
    /**
     * Id of the item, used for the detail request, the comment list and the cache key.
     */
    private int mIdent;
    /**
     * Next comment page to request, 1-based; only a successful comment response advances it.
     */
    private int mPage;
    private BaoliaoBean.DataBean mBean;
    private static final String CACHE_NAME = "baoliao_details_";
    private Disposable mDetialDisposable;
    private Disposable mCommentDisposable;
    /**
     * Collects action requests (comment posts and likes) so that several can run at once and
     * unsubscribe can cancel them all together.
     */
    private final CompositeDisposable mActionDisposables = new CompositeDisposable();
    /**
     * Non-null once getCache has found a cached detail; getDetail's failure handlers check it so
     * they do not cover the shown cache with an error layout.
     */
    private BaoliaoBean.DataBean mCacheBean;
    private boolean iswenda;
    /**
     * Handles page 1 of the comments by replacing the list; on success mPage goes from 1 to 2, so
     * the next onLoadMore asks for page 2.
     */
    Consumer<CommentModel> mCommentRefreshConsumer=new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            // A response counts as success only when it is non-null with code 1; any other
            // response shows no more and leaves mPage unchanged.
            if(commentModel != null && commentModel.getCode() == 1){
                List<CommentModel.DataBean>	mData = commentModel.getData();
                mPage++;
                mView.onRefreshSuccess(mData);
                if(mData.size() == 0){
                    mView.showNoMore();
                }
            }else{
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };
    /**
     * Follows the same rules as the refresh consumer but appends; each success advances mPage by
     * one, including an empty page, which also triggers showNoMore.
     */
    Consumer<CommentModel> mCommentMoreConsumer=new Consumer<CommentModel>() {
        @Override
        public void accept(CommentModel commentModel) throws Exception {
            if(commentModel != null && commentModel.getCode() == 1){
                List<CommentModel.DataBean> mData = commentModel.getData();
                mPage++;
                mView.onLoadMoreSuccess(mData);
                if(mData.size() == 0){
                    mView.showNoMore();
                }
            }else{
                mView.showNoMore();
            }
            mView.onComplete();
        }
    };
    /**
     * Shared by refresh and load more: a failed request ends loading and shows no more, and mPage
     * stays put, so a retry repeats the same page.
     */
    Consumer<Throwable> mCommentThrowable=new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNoMore();
            mView.onComplete();
        }
    };

    /**
     * iswenda defaults to false, so this constructor always uses the baoliao detail endpoint.
     */
    public DetailPresenter(DetailContract.View view,DetailContract.EmptyView emptyView,int id){
        this.mView = view;
        this.mIdent=id;
        this.mEmptyView=emptyView;
        view.setPresenter(this);
        this.mPage=1;
    }

    public DetailPresenter(DetailContract.View view,DetailContract.EmptyView emptyView,int id,boolean iswenda){
        this.mView = view;
        this.mIdent=id;
        this.mEmptyView=emptyView;
        view.setPresenter(this);
        this.iswenda=iswenda;
        this.mPage=1;
    }
    /**
     * 读取缓存数据
     */
    @Override
    public void getCache() {
        // Reads the cached detail under CACHE_NAME plus the item id; when it is absent, nothing is
        // shown and mCacheBean stays null.
        mCacheBean=(BaoliaoBean.DataBean)CacheManager.readFromJson(BaseApplication.getInstance(),CACHE_NAME+mIdent,BaoliaoBean.DataBean.class);
        if(mCacheBean == null){
            return;
        }
        mView.showGetDetailSuccess(mCacheBean);
        mEmptyView.showGetDetailSuccess(mCacheBean);
    }

    /**
     * 获取爆料详情
     */
    @Override
    public void getDetail() {
        // Cancels any previous detail request so that two responses cannot both update the views.
        unsubscribeDetail();
        if(iswenda)
            mDetialDisposable=Network.getBaoliaoApi().getWendaDetails(mIdent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoDetails>() {
                        @Override
                        public void accept(BaoliaoDetails baoliaoDetails) throws Exception {
                            // On success both views get the detail; on a non-success code the
                            // NODATA layout appears only when no cached detail is held.
                            if(baoliaoDetails!=null&&baoliaoDetails.getCode()==1){
                                mBean=baoliaoDetails.getData();
                                mView.showGetDetailSuccess(mBean);
                                mEmptyView.showGetDetailSuccess(mBean);
                            }else{
                                if(mCacheBean!=null)
                                    return;
                                mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A request error always shows the toast, but the network-error layout
                            // replaces the screen only when nothing was loaded from the cache.
                            BaseApplication.showToast("请求数据发生异常");
                            if(mCacheBean==null)
                                mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                        }
                    });
        else
        mDetialDisposable=Network.getBaoliaoApi().getBaoliaoDetails(mIdent)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Consumer<BaoliaoDetails>() {
                             @Override
                             public void accept(BaoliaoDetails baoliaoDetails) throws Exception {
                                 // Handled the same way as the wenda branch; only the endpoint
                                 // differs.
                                 if(baoliaoDetails!=null&&baoliaoDetails.getCode()==1){
                                     mBean=baoliaoDetails.getData();
                                     mView.showGetDetailSuccess(mBean);
                                     mEmptyView.showGetDetailSuccess(mBean);
                                 }else{
                                     if(mCacheBean!=null)
                                         return;
                                     mEmptyView.showErrorLayout(EmptyLayout.NODATA);
                                 }
                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) throws Exception {
                                 BaseApplication.showToast("请求数据发生异常");
                                 if(mCacheBean==null)
                                     mEmptyView.showErrorLayout(EmptyLayout.NETWORK_ERROR);
                             }
                         });
    }

    /**
     * 提交评论
     * @param id
     * @param tid
     * @param txt
     * @param action
     */
    @Override
    public void addComment(int id, int type, String content, int pid) {
        // Added to mActionDisposables instead of replacing a field, so a second post does not
        // cancel an earlier one; the response is passed to the empty view unchanged.
        mActionDisposables.add(Network.getNewsApi().onComment(id,type,content,pid,"358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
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
     * 评论列表刷新处理，这里是下拉刷新
     */
    @Override
    public void onRefresh() {
        // Cancelling first keeps a late load-more result from being appended after this refresh.
        unsubscribeComment();
        mPage=1;
        mCommentDisposable=Network.getNewsApi().getNewsComments(mIdent,3,mPage,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentRefreshConsumer,mCommentThrowable);
    }

    /**
     * 评论加载更多
     */
    @Override
    public void onLoadMore() {
        // Requests mPage as left by the last successful comment response, without resetting it.
        unsubscribeComment();
        mCommentDisposable=Network.getNewsApi().getNewsComments(mIdent,3,mPage,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCommentMoreConsumer,mCommentThrowable);
    }

    /**
     *点赞处理
     * @param view
     * @param bean
     */
    @Override
    public void onPraise(final TextView view,BaoliaoBean.DataBean bean) {
        // Tracked in mActionDisposables, so unsubscribe cancels a pending like; a failed like
        // calls nothing back.
        mActionDisposables.add(Network.getBaoliaoApi().onPraise(bean.getId(),3,"358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        mView.onPraiseSuccess(view,baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Passes the chosen comment straight to the empty view's showCommnetBox.
     */
    @Override
    public void handleCommentBar(CommentModel.DataBean bean) {
        mEmptyView.showCommnetBox(bean);
    }

    /**
     * Always returns false, so the comment bar is never reported as hidden.
     */
    public boolean isHideCommentBar() {
        return false;
    }

    @Override
    public void unsubscribe() {
       // Cancels the comment, detail and action requests; clear() rather than dispose() leaves
       // mActionDisposables usable, so the presenter can still make requests afterwards.
       unsubscribeComment();
       unsubscribeDetail();
       mActionDisposables.clear();
    }

    /**
     * Does nothing when there is no comment request or it has already ended.
     */
    private void unsubscribeComment(){
        if(mCommentDisposable!=null&&!mCommentDisposable.isDisposed())
            mCommentDisposable.dispose();
    }

    private void unsubscribeDetail(){
        if(mDetialDisposable!=null&&!mDetialDisposable.isDisposed())
            mDetialDisposable.dispose();
    }


}
