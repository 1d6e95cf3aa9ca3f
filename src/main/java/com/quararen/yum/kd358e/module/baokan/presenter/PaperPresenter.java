/*
 * Fetches the layout of one paper issue by id and reports it to a PaperContract.View. getPaper
 * disposes any earlier request and runs the call on an IO thread. It delivers the reply on the
 * Android main thread to one of two consumers, and unsubscribe cancels whatever request is still
 * pending.
 */
package com.quararen.yum.kd358e.module.baokan.presenter;

import com.quararen.yum.kd358e.model.entities.BaokanLayoutBean;
import com.quararen.yum.kd358e.module.baokan.contract.PaperContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PaperPresenter implements PaperContract.Presenter{
    private Disposable mDisposable;
    private final PaperContract.View mView;

    public PaperPresenter(PaperContract.View view){
        mView = view;
    }


    @Override
    public void getPaper(int baokanId) {
        // Disposing first means only the newest request can reach the view, so a slow earlier
        // reply cannot overwrite the result of a later one.
        unsubscribe();
        mDisposable = Network.getBaokanApi()
                .getPaper(baokanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer,throwableConsumer);
    }

    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showGetPaperError();
        }
    };


    /**
     * A reply counts as success only when it is non-null and its code is 1. Any other reply leads
     * to no view call at all, while a thrown error goes to showGetPaperError.
     */
    Consumer<BaokanLayoutBean> mConsumer = new Consumer<BaokanLayoutBean>() {
        @Override
        public void accept(BaokanLayoutBean baokanLayoutBean) throws Exception {
            if(baokanLayoutBean!=null && baokanLayoutBean.getCode()==1){
                mView.showGetPaperSuccess(baokanLayoutBean);
            }
        }
    };

    @Override
    public void unsubscribe() {
        if(mDisposable!=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }
}
