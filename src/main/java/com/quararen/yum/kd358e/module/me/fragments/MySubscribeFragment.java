/*
 * Lists the user's subscriptions page by page and opens a web page for a tapped one in the app's
 * internal browser. requestData fetches from the me API on an IO thread, unwraps the response on
 * the main thread and gives the entries to the inherited consumers. mDisposable holds the newest
 * request; every requestData disposes the previous one before storing its own, and onDestroy
 * disposes the last. Empty view and cache are both answered false.
 */
package com.quararen.yum.kd358e.module.me.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.model.entities.MySubscribeBean;
import com.quararen.yum.kd358e.module.me.adapter.SubscribeAdapter;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的订阅
 */

public class MySubscribeFragment extends BaseRecyclerViewFragment<MySubscribeBean.DataBean> {
    /**
     * Subscription of the newest page request, replaced on each requestData.
     */
    private Disposable mDisposable;

    public static Fragment instantiate() {
        return new MySubscribeFragment();
    }

    // 初始化信息
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    // 请求数据
    @Override
    protected void requestData() {
        // The base class's part first, then cancellation of any request still running.
        super.requestData();
        unsubscribe();
        // Fetching happens on the IO scheduler; the map and consumers run on the main thread since
        // observeOn precedes them.
        mDisposable = Network.getMeApi()
                .getSubscribes(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<MySubscribeBean, List<MySubscribeBean.DataBean>>() {
                    @Override
                    public List<MySubscribeBean.DataBean> apply(MySubscribeBean mySubscribeBean) throws Exception {
                        // A code other than 1 returns null; RxJava 2's map turns that into a
                        // NullPointerException, so the page goes to mThrowableConsumer.
                        if (mySubscribeBean.getCode() == 1) {
                            return mySubscribeBean.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }


    // 返回一个adapter
    @Override
    protected BaseRecyclerAdapter<MySubscribeBean.DataBean> getRecyclerAdapter() {
        return new SubscribeAdapter(getContext(), 2);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<HistoryBean.DataBean>>(){}.getType();
    }

    // 条目点击
    @Override
    public void onItemClick(int position, long itemId) {
        // A tap on a position with no item is ignored.
        MySubscribeBean.DataBean dataBean = mAdapter.getItem(position);
        if (dataBean == null) {
            return;
        }
        // The page address is a fixed prefix with the entry's id appended at the end.
        UIHelper.openInternalBrowser(getContext(), "http://v.portal.example/wap/main/index/id/"+dataBean.getId());
    }

    @Override
    protected boolean isNeedEmptyView() {
        return false;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    /**
     * Does nothing before the first request or after the current one is disposed.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // The pending request is disposed after the base teardown so no result reaches a destroyed
        // fragment.
        super.onDestroy();
        unsubscribe();
    }
}
