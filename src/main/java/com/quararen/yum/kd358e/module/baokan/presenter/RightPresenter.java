/*
 * Loads the list of issues for one publication in a given month and passes the result to a
 * RightContract.View. The publication id is fixed at construction, while getQikan takes the date
 * string on each call. Each call cancels the previous request, fetches on an IO thread and hands
 * the reply to the consumers on the main thread.
 */
package com.quararen.yum.kd358e.module.baokan.presenter;

import com.quararen.yum.kd358e.model.entities.QikanBean;
import com.quararen.yum.kd358e.module.baokan.contract.RightContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RightPresenter implements RightContract.Presenter {
    private Disposable mDisposable;
    private final RightContract.View mView;
    /**
     * Sent with every getQikan request; there is no setter, so a different id needs a new
     * presenter.
     */
    private int baokanId;

    public RightPresenter(RightContract.View view,int id){
        mView = view;
        baokanId = id;
    }

    @Override
    public void getQikan(String date) {
        unsubscribe();
        mDisposable = Network.getBaokanApi()
                .getQikanList(baokanId,date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mConsumer,throwableConsumer);
    }


    Consumer<Throwable> throwableConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showGetQikanError();
        }
    };

    /**
     * A reply that is null or has a code other than 1 is reported as an error, the same as a
     * failed request, so each reply that arrives reaches the view as either success or error.
     */
    Consumer<QikanBean> mConsumer = new Consumer<QikanBean>() {
        @Override
        public void accept(QikanBean qikanBean) throws Exception {
            if(qikanBean!=null && qikanBean.getCode()==1){
                mView.showGetQikanSuccess(qikanBean);
            }else{
                mView.showGetQikanError();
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
