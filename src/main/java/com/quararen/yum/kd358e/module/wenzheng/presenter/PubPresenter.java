/*
 * Fetches the category and department lists for a view and hands their data lists to it. Each list
 * keeps one Disposable: calling loadCat or loadDept again cancels that list's pending request
 * before starting a new one, and unsubscribe cancels both. Requests run on the IO scheduler, and
 * results and errors arrive on the main thread. An error only shows a toast and leaves the view as
 * it was.
 */
package com.quararen.yum.kd358e.module.wenzheng.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.WenzhengCat;
import com.quararen.yum.kd358e.model.entities.WenzhengDept;
import com.quararen.yum.kd358e.module.wenzheng.contract.PubContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PubPresenter implements PubContract.Presenter {
    private final PubContract.View mView;
    private Disposable mCatDisposable;
    private Disposable mDepDisposable;

    public PubPresenter(PubContract.View view) {
        mView = view;
    }

    @Override
    public void loadCat() {
        unCatSubscribe();
        mCatDisposable = Network.getWenzhengApi()
                .getWenzhengCat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WenzhengCat>() {
                    @Override
                    public void accept(WenzhengCat wenzhengCat) throws Exception {
                        // Passes just the data list, while WenzhengPresenter.loadCat hands over
                        // the whole response.
                        mView.onLoadCatSuccess(wenzhengCat.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                    }
                });
    }

    @Override
    public void loadDept() {
        unDepSubscribe();
        mDepDisposable = Network.getWenzhengApi()
                .getWenzhengDept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WenzhengDept>() {
                    @Override
                    public void accept(WenzhengDept dept) throws Exception {
                        mView.onLoadDeptSuccess(dept.getData());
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
        unCatSubscribe();
        unDepSubscribe();
    }

    /**
     * Public, so one list can be cancelled alone; it does nothing before the first request or once
     * that request is disposed.
     */
    public void unCatSubscribe() {
        if (mCatDisposable != null && !mCatDisposable.isDisposed())
            mCatDisposable.dispose();
    }

    public void unDepSubscribe() {
        if (mDepDisposable != null && !mDepDisposable.isDisposed())
            mDepDisposable.dispose();
    }
}
