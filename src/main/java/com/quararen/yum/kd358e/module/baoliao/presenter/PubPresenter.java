/*
 * Loads the category list for the publish screen from either the wenda or the baoliao category
 * endpoint, picked by isWenda at construction, and hands the categories to the view on the main
 * thread. Each loadCat call cancels the previous one through the shared mCatDisposable, and
 * unsubscribe cancels a pending request.
 */
package com.quararen.yum.kd358e.module.baoliao.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.module.baoliao.contract.PubContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 发布爆料实现
 */

public class PubPresenter implements PubContract.Presenter{

    private final PubContract.View mView;
    private boolean isWenda;
    private Disposable mCatDisposable;
    /**
     * isWenda stays false here, so loadCat uses the baoliao category endpoint.
     */
    public PubPresenter(PubContract.View view){
        this.mView=view;
    }

    public PubPresenter(PubContract.View mView,boolean isWenda) {
        this.mView = mView;
        this.isWenda=isWenda;
    }

    /**
     * 加载爆料分类
     */
    @Override
    public void loadCat() {
        // Cancels an earlier category request so that only the latest result reaches the view.
        unsubscribe();
        if(isWenda)
            mCatDisposable=Network.getBaoliaoApi().getWenDaCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoCateBean>() {
                        @Override
                        public void accept(BaoliaoCateBean baoliaoCateBean) throws Exception {
                            // getData() goes straight to the view without checking the response
                            // code; only a request error shows the toast.
                            mView.onLoadCatSuccess(baoliaoCateBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            BaseApplication.showToast("请求数据发生异常");
                        }
                    });
        else
        mCatDisposable=Network.getBaoliaoApi().getBaoliaoCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaoliaoCateBean>() {
                    @Override
                    public void accept(BaoliaoCateBean baoliaoCateBean) throws Exception {
                        mView.onLoadCatSuccess(baoliaoCateBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Does nothing if no request was started or it has already finished.
        if(mCatDisposable!=null&&!mCatDisposable.isDisposed())
            mCatDisposable.dispose();
    }
}
