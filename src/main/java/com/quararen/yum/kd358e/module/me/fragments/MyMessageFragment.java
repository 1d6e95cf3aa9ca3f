/*
 * Shows the user's messages as a paged list. requestData fetches page mPage of PAGE_SIZE messages
 * from the me API on an IO thread, unwraps the response on the main thread and hands the entries
 * to the inherited consumers. mDisposable keeps only the latest request: requestData disposes the
 * previous one before starting another, and onDestroy disposes what remains. Empty view and cache
 * are both answered false.
 */
package com.quararen.yum.kd358e.module.me.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.model.entities.MessageBean;
import com.quararen.yum.kd358e.module.me.adapter.MyMessageItemAdapter;
import com.quararen.yum.kd358e.network.Network;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的消息
 */

public class MyMessageFragment extends BaseRecyclerViewFragment<MessageBean.DataBean> {
    /**
     * Latest message request; null before the first requestData.
     */
    private Disposable mDisposable;

    public static Fragment instantiate() {
        return new MyMessageFragment();
    }

    // 初始化信息
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    // 请求数据
    @Override
    protected void requestData() {
        // Base setup runs first; the old request is then disposed so only the newest page can
        // arrive.
        super.requestData();
        unsubscribe();
        // Network work runs on Schedulers.io(); observeOn before map puts the unwrapping and both
        // consumers on the main thread.
        mDisposable = Network.getMeApi()
                .getMessages(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<MessageBean, List<MessageBean.DataBean>>() {
                    @Override
                    public List<MessageBean.DataBean> apply(MessageBean messageBean) throws Exception {
                        // Code 1 passes the list on; any other code returns null, which RxJava 2's
                        // map reports as a NullPointerException to mThrowableConsumer.
                        if (messageBean.getCode() == 1) {
                            return messageBean.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }


    // 返回一个adapter
    @Override
    protected BaseRecyclerAdapter<MessageBean.DataBean> getRecyclerAdapter() {
        return new MyMessageItemAdapter(getContext(), 2);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<HistoryBean.DataBean>>(){}.getType();
    }

    // 条目点击
    @Override
    public void onItemClick(int position, long itemId) {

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
     * Checks for null and isDisposed first, so repeated calls do nothing.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes after super.onDestroy so a response arriving late is not delivered to the
        // destroyed fragment.
        super.onDestroy();
        unsubscribe();
    }
}
