/*
 * Drives a paged list screen: onRefreshing and onLoadMore fetch one page from either the wenda or
 * the baoliao list endpoint, chosen by isWenda at construction, on an IO thread, and deliver the
 * result on the main thread. Both calls share mConsumer and throwableConsumer, so every response
 * goes through setListData, which updates the view, caches the first page and advances mPage. Only
 * one list request is live at a time because each new request first disposes mDisposable.
 */
package com.quararen.yum.kd358e.module.baoliao.presenter;

import android.widget.TextView;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoBean;
import com.quararen.yum.kd358e.module.baoliao.contract.BaoliaoContract;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 爆料表现层实现
 */

public class BaoliaoPresenter implements BaoliaoContract.Presenter{
    /**
     * Number of items requested per page in both list calls.
     */
    private static final int PAGE_SIZE=20;
    /**
     * Next page number to request, 1-based; onRefreshing resets it to 1 and only a successful
     * response advances it.
     */
    private int mPage;
    private int cid;
    private static final String CACHE_NAME = "baoliao_list_";
    private final BaoliaoContract.View mView;
    private Disposable mDisposable;
    private boolean isWenda;
    /**
     * Any request error, from refresh or load more, ends the loading state and marks the list as
     * exhausted; mPage is left unchanged, so the next load more asks for the same page again.
     */
    Consumer<Throwable> throwableConsumer=new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showNotMore();
            mView.onComplete();
        }
    };
    Consumer<BaoliaoBean> mConsumer=new Consumer<BaoliaoBean>() {
        @Override
        public void accept(BaoliaoBean baoliaoBean) throws Exception {
            setListData(baoliaoBean);
        }
    };
    /**
     * isWenda keeps its default false here, so this presenter always uses the baoliao list
     * endpoint.
     */
    public BaoliaoPresenter(BaoliaoContract.View mView,int cid) {
        this.mView=mView;
        this.mPage=1;
        this.cid=cid;
        mView.setPresenter(this);
    }
    public BaoliaoPresenter(BaoliaoContract.View mView,int cid,boolean isWenda) {
        this.mView=mView;
        this.mPage=1;
        this.cid=cid;
        this.isWenda=isWenda;
        mView.setPresenter(this);
    }

    /**
     * 加载缓存
     */
    @Override
    public void loadCache() {
        // Reads the cached list under CACHE_NAME plus the category id; when nothing is found, the
        // view is not touched and onComplete is not called.
        BaoliaoBean bean=(BaoliaoBean) CacheManager.readFromJson(BaseApplication.getInstance(),CACHE_NAME+cid, BaoliaoBean.class);
        if(bean!=null){
            mView.onRefreshSuccess(bean.getData());
            mView.onComplete();
        }

    }

    /**
     * 设置adapter的数据
     * @param baoliaoBean
     */
    private void setListData(BaoliaoBean baoliaoBean){
        // A response counts as success only when it is non-null with code 1; anything else is
        // treated as the end of the list and does not advance mPage.
        if(baoliaoBean!=null&&baoliaoBean.getCode()==1){
            // mPage still holds the page just requested, so 1 means a refresh: the list is
            // replaced and written to the cache, while later pages are appended. Example: a
            // refresh requests page 1 and mPage becomes 2; load more then requests page 2, appends
            // it and sets mPage to 3.
            if(mPage == 1){
                CacheManager.saveToJson(BaseApplication.getInstance(),CACHE_NAME+cid+".json",baoliaoBean);
                mView.onRefreshSuccess(baoliaoBean.getData());
            }else{
                mView.onLoadMoreSuccess(baoliaoBean.getData());
            }
            // An empty page still counts as success and still advances mPage; the view is told
            // there is nothing more.
            if(baoliaoBean.getData().size()==0)
                mView.showNotMore();
            mPage++;
        }else{
            mView.showNotMore();
        }
        // Runs on every path so the view can stop its refresh or load-more indicator.
        mView.onComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshing() {
        // Reset before the request so setListData treats the response as page 1.
        mPage=1;
        // Disposing a pending load more keeps its late result from being appended to the freshly
        // refreshed list.
        unsubscribe();
        if(isWenda)
            mDisposable=Network.getBaoliaoApi().getWendaList(cid,mPage,PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mConsumer,throwableConsumer);
        else
        mDisposable=Network.getBaoliaoApi().getBaoliaoList(cid,mPage,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer,throwableConsumer);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Uses mPage as left by the last successful response, and cancels any in-flight request
        // first.
        unsubscribe();
        if(isWenda)
            mDisposable=Network.getBaoliaoApi().getWendaList(cid,mPage,PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mConsumer,throwableConsumer);
        else
        mDisposable=Network.getBaoliaoApi().getBaoliaoList(cid,mPage,PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer,throwableConsumer);
    }

    /**
     * 处理点赞
     * @param view
     * @param bean
     */
    @Override
    public void onPraise(final TextView view, BaoliaoBean.DataBean bean) {
        // This request is not stored in mDisposable, so unsubscribe does not cancel it; the
        // response goes to the view together with the tapped TextView.
        Network.getBaoliaoApi().onPraise(bean.getId(),3,"358")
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
                });
    }
    /**
     * 取消订阅
     */
    @Override
    public void unsubscribe() {
        // Does nothing when no request has started or the last one has already finished or been
        // disposed.
        if(mDisposable!=null&&!mDisposable.isDisposed())
            mDisposable.dispose();
    }
}
