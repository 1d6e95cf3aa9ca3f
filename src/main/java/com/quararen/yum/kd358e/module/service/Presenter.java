/*
 * Loads the service list for the view in two stages. getCache reads a stored JSON copy through
 * CacheManager and shows it at once. getService fetches the live list on an IO thread and delivers
 * it on the main thread. Both paths report through the same showGetServiceSuccess callback, so the
 * later result replaces the earlier one on screen. mCacheBean is shared between the stages, and
 * the error handler uses it to decide whether the view still needs a result. unsubscribe disposes
 * the pending request and also runs before each new fetch.
 */
package com.quararen.yum.kd358e.module.service;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.ServiceListBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Presenter implements Contract.Presenter {
    private static final String CACHE_NAME = "service_list";
    private final Contract.View mView;
    private ServiceListBean mBean;
    /**
     * Set only by getCache, and stays null when no cache could be read; the network error path
     * depends on that.
     */
    private ServiceListBean mCacheBean;
    private Disposable mDetialDisposable;
    private int mPage;

    Presenter(Contract.View view){
        mView = view;
        mPage = 1;
    }


    @Override
    public void getCache() {
        mCacheBean = (ServiceListBean) CacheManager.readFromJson(BaseApplication.getInstance(),CACHE_NAME,ServiceListBean.class);
        if(mCacheBean == null){
            return;
        }
        mView.showGetServiceSuccess(mCacheBean);
    }

    @Override
    public void getService() {
        // Drops any request still in flight, so only one subscription at a time can call back into
        // the view.
        unsubscribe();
        mDetialDisposable = Network.getServiceApi()
                .getServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceListBean>() {
                    @Override
                    public void accept(ServiceListBean serviceListBean) throws Exception {
                        if(serviceListBean != null){
                            mBean = serviceListBean;
                            mView.showGetServiceSuccess(mBean);
                            // Any non-null bean is shown, but only one with code 1 is persisted,
                            // so the view itself must handle other codes.
                            if(serviceListBean.getCode() == 1){
                                CacheManager.saveToJson(BaseApplication.getInstance(),CACHE_NAME + ".json",serviceListBean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseApplication.showToast("请求数据发生异常");
                        // When nothing cached was shown, the view still receives an empty bean to
                        // react to. When a cache was shown, it stays on screen.
                        if (mCacheBean == null) {
                            mView.showGetServiceSuccess(new ServiceListBean());
                        }
                    }
                });
    }

    @Override
    public void unsubscribe() {
        if(mDetialDisposable != null && !mDetialDisposable.isDisposed()){
            mDetialDisposable.dispose();
        }
    }
}
