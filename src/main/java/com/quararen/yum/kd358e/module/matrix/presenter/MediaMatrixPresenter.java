/*
 * Loads the full media matrix data for a view. getAllMediaMatrixs requests it with the fixed "358"
 * argument on an IO thread and delivers a non-null result to the view on the main thread; failures
 * only show a toast. unsubscribe disposes the last request, so it should be called when the view
 * goes away.
 */
package com.quararen.yum.kd358e.module.matrix.presenter;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.MediaMatrixBean;
import com.quararen.yum.kd358e.module.matrix.contract.MediaMatrixContract;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MediaMatrixPresenter<V extends MediaMatrixContract.View> implements MediaMatrixContract.Presenter {
    /**
     * Held for the presenter's whole life; nothing here clears it, so unsubscribe is what stops
     * late callbacks from reaching it.
     */
    private final V mView;
    private Disposable mAddTaskDisposable;

    public MediaMatrixPresenter(V mView) {
        this.mView = mView;
    }


    @Override
    public void getAllMediaMatrixs() {
        // Overwrites any earlier disposable, so repeated calls leave only the newest request
        // cancellable.
        mAddTaskDisposable = Network.getMediaMatrixApi()
                .getMediaMatrixAll("358")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MediaMatrixBean>() {
                    @Override
                    public void accept(MediaMatrixBean mediaMatrixBean) throws Exception {
                        // A null result is dropped without any message, so the view is called only
                        // with real data.
                        if (mediaMatrixBean != null) mView.getAllMediaMatrixs(mediaMatrixBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast text starts with the runtime class's simple name.
                        BaseApplication.showToast(MediaMatrixPresenter.this.getClass().getSimpleName() + "类中，数据解析错误");
                    }
                });
    }

    @Override
    public void unsubscribe() {
        if (mAddTaskDisposable != null && !mAddTaskDisposable.isDisposed()) {
            mAddTaskDisposable.dispose();
        }
    }
}
