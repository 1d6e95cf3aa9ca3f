/*
 * Shows a five-column grid of service entries for one category, filled either from a cached
 * ServiceBean or from the service API. Construction inflates the layout and calls
 * requestService(false), so a cached list, when present, is shown without a network call, while
 * requestService(true) always fetches. A successful response replaces the adapter and is written
 * to the cache. Taps on a grid cell open the tapped entry through ServiceBean.enterService.
 */
package com.quararen.yum.kd358e.module.news.widget.service;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.model.entities.ServiceBean;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.CacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * function 服务视图
 */

public class RecServiceView extends RelativeLayout implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Prefix of the cache key; the category id is appended so each category keeps its own list.
     */
    private static final String CACHE_NAME = "service_list_";
    private RecyclerView mServiceGridView;
    public Context context;

    /**
     * Holds the in-flight API subscription so that a new request or unsubscribe() can cancel it.
     */
    private Disposable mDisposable;
    private ServiceAdapter mAdapter;
    private ServiceBean mCacheBean;
    private int cateId;

    public RecServiceView(Context context, int cateId) {
        super(context);
        this.context = context;
        this.cateId = cateId;
        init(context);
    }


    /**
     * Layout-inflation constructor: cateId is not set here, so it keeps its default of 0 and the
     * first request uses category 0.
     */
    public RecServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_service, this, true);
        mServiceGridView = (RecyclerView) findViewById(R.id.service_grid);
        mServiceGridView.setLayoutManager(new GridLayoutManager(context, 5));
        requestService(false);

    }

    public void requestService(boolean isRefresh) {
        // Cancels any earlier request first, so an older response arriving late cannot replace the
        // adapter set by this call.
        unsubscribe();
        mCacheBean = (ServiceBean) CacheManager.readFromJson(BaseApplication.getInstance(), CACHE_NAME + cateId, ServiceBean.class);
        // The cache is used only when not refreshing; with isRefresh true, or with nothing cached,
        // the list is fetched from the network.
        if (mCacheBean != null && !isRefresh) {
            // A new adapter is built on every load rather than reusing the old one, so the click
            // listener must be attached each time.
            mAdapter = new ServiceAdapter(context, 0);
            mAdapter.clear();
            mAdapter.addAll(mCacheBean.getData());
            mServiceGridView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        } else {
            mDisposable = Network.getServiceApi().getRecService(cateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ServiceBean>() {
                        @Override
                        public void accept(ServiceBean serviceBean) throws Exception {
                            // Responses that are null or carry a code other than 1 are ignored,
                            // leaving whatever the grid showed before.
                            if (serviceBean != null && serviceBean.getCode() == 1) {
                                mAdapter = new ServiceAdapter(context, 0);
                                mAdapter.clear();
                                mAdapter.addAll(serviceBean.getData());
                                mServiceGridView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(RecServiceView.this);
                                // Only successful responses are persisted, so a failed fetch never
                                // replaces cached content.
                                CacheManager.saveToJson(BaseApplication.getInstance(), CACHE_NAME + cateId + ".json", serviceBean);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only logged; the grid keeps its previous content.
                            Log.w("RecServiceView", "requestService failed", throwable);
                        }
                    });
        }
    }

    /**
     * Disposes only when a subscription exists and is still live, so repeated calls, or calls
     * before any request, do nothing.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onItemClick(int position, long id) {
        // position indexes the list of the adapter last set by requestService.
        ServiceBean.DataBean item = mAdapter.getItem(position);
        ServiceBean.enterService(context, item);
    }

}
