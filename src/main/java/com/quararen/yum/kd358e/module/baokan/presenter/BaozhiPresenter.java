/*
 * Fetches the latest issue id for a given newspaper and reports it to BaozhiContract.View.
 * getLastQikanId cancels any earlier request first, so only the newest answer reaches the view.
 * Success needs code 1, non-null data and an id above zero; every other outcome, including a
 * network error, calls showGetQikanIdError.
 */
package com.quararen.yum.kd358e.module.baokan.presenter;

import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.module.baokan.contract.BaozhiContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 报纸页面的presenter
 */

public class BaozhiPresenter implements BaozhiContract.Presenter {
    private final BaozhiContract.View mView;
    private Disposable mDisposable;

    public BaozhiPresenter(BaozhiContract.View view) {
        this.mView = view;
    }

    @Override
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void getLastQikanId(int mBaokanId) {
        unsubscribe();
        mDisposable = Network.getBaokanApi().getLastQikanId(mBaokanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer, throwableConsumer);
    }

    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showGetQikanIdError();
        }
    };

    Consumer<BaseBean> mConsumer = new Consumer<BaseBean>() {
        @Override
        public void accept(BaseBean baseBean) throws Exception {
            if (baseBean != null && baseBean.getCode() == 1
                    && baseBean.getData() != null) {
                // The data must be a Double; it is truncated to an int. For example, 57.0 gives
                // 57, while 0.0 gives 0 and is rejected below.
                int qikanId = new Double((Double) baseBean.getData()).intValue();
                if (qikanId > 0) {
                    mView.showGetQikanIdSuccess(qikanId);
                } else {
                    mView.showGetQikanIdError();
                }
            } else {
                mView.showGetQikanIdError();
            }
        }
    };
}
