/*
 * Shows a paged list of news items for one column, fetched from the network each time the base
 * class asks for data. The column id travels in the fragment arguments and is read back in
 * initBundle. requestData cancels any request still running, fetches page mPage with PAGE_SIZE
 * items, and hands the result to the base class's mConsumer or mThrowableConsumer. Caching is
 * switched off and an empty view is requested. Video playback in the adapter is paused in onPause
 * and stopped in onDestroy, where the running request is also cancelled.
 */
package com.quararen.yum.kd358e.module.channel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseRecyclerViewFragment;
import com.quararen.yum.kd358e.model.entities.HistoryBean;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.news.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

public class ChannelNewsFragment extends BaseRecyclerViewFragment<NewsItem.DataBean> {
    private static final String ARG_PARAM1 = "param1";

    private String columnid;
    /**
     * Holds only the latest news request, so a new request or onDestroy can cancel it.
     */
    private Disposable mDisposable;

    public ChannelNewsFragment() {
    }

    public static Fragment instantiate(String columnId) {
        Fragment fragment = new ChannelNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        columnid = bundle.getString(ARG_PARAM1);
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Cancelling first keeps an earlier, slower page from arriving after a newer request.
        unsubscribe();
        mDisposable = Network.getNewsApi().getNews(columnid, mPage, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<NewsItem, List<NewsItem.DataBean>>() {
                    @Override
                    public List<NewsItem.DataBean> apply(@io.reactivex.annotations.NonNull NewsItem newsItem) throws Exception {
                        // This runs on the main thread because observeOn comes before map; any
                        // code other than 1 gives null instead of the data list.
                        if (newsItem.getCode() == 1) {
                            return newsItem.getData();
                        }
                        return null;
                    }
                })
                .subscribe(mConsumer, mThrowableConsumer);
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getRecyclerAdapter() {
        // Reads a boolean preference that defaults to false and passes it to the adapter with
        // fixed arguments. It is read only when the adapter is created, so a change applies only
        // to a new adapter.
        boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "\u7701\u6d41\u91cf\u6a21\u5f0f", false);
        return new NewsItemAdapter(getContext(), 2, dataSavingMode, 1);
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<HistoryBean.DataBean>>() {
        }.getType();
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    public void onItemClick(int position, long itemId) {
        NewsItem.DataBean newsItem = mAdapter.getItem(position);
        // A null item ends the tap with no action.
        if (newsItem == null) {
            return;
        }
        NewsItem.enterNews(getContext(), newsItem);
    }

    public void unsubscribe() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This cast, like the one in onDestroy, requires getRecyclerAdapter to keep returning a
        // NewsItemAdapter.
        if (mAdapter != null)
            ((NewsItemAdapter) mAdapter).pauseCurVideoView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((NewsItemAdapter) mAdapter).stopCurVideoView();
        }
        // Disposing here stops a late result from reaching the destroyed fragment.
        unsubscribe();
    }
}
