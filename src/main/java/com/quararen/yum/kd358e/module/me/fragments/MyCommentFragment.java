/*
 * Lists the comments the user has written, page by page, and opens the commented article when one
 * is tapped. requestData fetches from the me API on an IO thread, unwraps the response on the main
 * thread and passes it to the inherited consumers. A single mDisposable links requestData,
 * unsubscribe and onDestroy: every request disposes the previous one, and onDestroy disposes the
 * last. Empty view and cache are both answered false.
 */
package com.quararen.yum.kd358e.module.me.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.CommentBean;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.module.me.adapter.CommentAdapter;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.UIHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的评论
 */

public class MyCommentFragment extends BaseRecyclerViewFragment<CommentBean.DataBean> {
    /**
     * Subscription of the newest comment request.
     */
    private Disposable mDisposable;

    public static Fragment instantiate() {
        return new MyCommentFragment();
    }

    // 初始化信息
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    // 请求数据
    @Override
    protected void requestData() {
        // super.requestData first; then any request still running is disposed before a new one
        // starts.
        super.requestData();
        unsubscribe();
        // The call runs on the IO scheduler; with observeOn before map, unwrapping and both
        // consumers run on the main thread.
        mDisposable = Network.getMeApi()
                .getComments(mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CommentBean, List<CommentBean.DataBean>>() {
                    @Override
                    public List<CommentBean.DataBean> apply(CommentBean commentBean) throws Exception {
                        // Only code 1 yields data; the null returned otherwise becomes a
                        // NullPointerException under RxJava 2 and goes to mThrowableConsumer.
                        if (commentBean.getCode() == 1) {
                            return commentBean.getData();
                        } else {
                            return null;
                        }
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }


    // 返回一个adapter
    @Override
    protected BaseRecyclerAdapter<CommentBean.DataBean> getRecyclerAdapter() {
        return new CommentAdapter(getContext(), 2);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<HistoryBean.DataBean>>(){}.getType();
    }

    // 条目点击
    @Override
    public void onItemClick(int position, long itemId) {
        // Nothing is opened when the adapter has no item at this position.
        CommentBean.DataBean dataBean = mAdapter.getItem(position);
        if (dataBean == null) {
            return;
        }
        // Opens the news detail keyed by archives_id, the article the comment belongs to, passing
        // the hosting activity as the context.
        UIHelper.showNewsDetail(getActivity(), dataBean.getArchives_id());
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
     * No-op when nothing was requested yet or the current request is already disposed.
     */
    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Disposal after the base teardown keeps a late page away from the destroyed fragment's
        // consumers.
        super.onDestroy();
        unsubscribe();
    }
}
