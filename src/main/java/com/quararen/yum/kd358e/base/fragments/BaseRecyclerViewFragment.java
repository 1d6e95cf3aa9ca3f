/*
 * Base fragment for paged lists with an optional disk cache and an empty or error view. On first
 * view creation it shows the cached list, marks the empty view as loading and posts the first
 * refresh. A refresh resets to page 1 and a load-more keeps the current page; both call
 * requestData, whose subclass sends the result to mConsumer or mThrowableConsumer. The consumers
 * replace or append items, save refreshed lists to the cache, advance mPage after a full page, set
 * the footer state and the empty view, and stop the refresh indicator.
 */
package com.quararen.yum.kd358e.base.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.ui.empty.EmptyLayout;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 分页列表Fragment：子类在requestData中按 mPage 请求数据，结果交给 mConsumer / mThrowableConsumer。
 * 先显示缓存（isNeedCache，按getType解析），再下拉刷新；没有数据时显示空视图（isNeedEmptyView）。
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment
        implements RecyclerRefreshLayout.SuperRefreshLayoutListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * A page with fewer items than this is treated as the last one.
     */
    protected static final int PAGE_SIZE = 20;

    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected EmptyLayout mErrorLayout;
    protected BaseRecyclerAdapter<T> mAdapter;
    /**
     * Page number for the next request; it starts at 1 and only moves forward after a full page
     * arrives.
     */
    protected int mPage = 1;
    /**
     * Set by onRefreshing and onLoadMore, read by the consumers to decide whether to replace or
     * append; it reflects the most recently started request.
     */
    protected boolean mIsRefresh;
    protected Consumer<List<T>> mConsumer;
    protected Consumer<Throwable> mThrowableConsumer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while a load is already showing are ignored, so taps cannot start extra
                // refreshes.
                if (mErrorLayout.getErrorState() == EmptyLayout.NETWORK_LOADING) {
                    return;
                }
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });

        mConsumer = new Consumer<List<T>>() {
            @Override
            public void accept(List<T> list) throws Exception {
                // On refresh the list replaces what is shown, including any cached items, and only
                // refreshed lists are written to the cache.
                if (mIsRefresh) {
                    mAdapter.resetItem(list);
                    if (isNeedCache()) {
                        CacheManager.saveToJson(mContext, getCacheName(), list);
                    }
                } else {
                    mAdapter.addAll(list);
                }
                // Example: a page of 20 items moves mPage from 1 to 2 and keeps the footer
                // loading; a page of 7 shows no more and turns off loading more.
                if (list.size() < PAGE_SIZE) {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                    mRefreshLayout.setCanLoadMore(false);
                } else {
                    mPage++;
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                }
                // With items present this hides the empty view; it shows the no-data state only
                // when the list is still empty.
                showEmptyView(EmptyLayout.NODATA);
                mRefreshLayout.onComplete();
            }
        };
        mThrowableConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A refresh error leaves the footer as it was; a load-more error shows the error
                // footer and keeps mPage, so the next load-more asks for the same page again.
                if (!mIsRefresh) {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
                }
                // Cached or earlier items stay visible after an error, since the empty view
                // appears only when the list is empty.
                showEmptyView(EmptyLayout.NETWORK_ERROR);
                mRefreshLayout.onComplete();
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after initWidget in BaseFragment, so the adapter and consumers already exist here.
        if (isNeedCache()) {
            List<T> cache = readCache();
            if (cache != null) {
                mAdapter.resetItem(cache);
            }
        }
        // Shows the loading state only when no cached items were found.
        showEmptyView(EmptyLayout.NETWORK_LOADING);
        // Posted so the refresh starts after layout and the spinner can be shown.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    /**
     * 列表为空时显示给定状态，否则隐藏空视图
     */
    private void showEmptyView(int emptyType) {
        if (isNeedEmptyView() && mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(emptyType);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    @Override
    public void onRefreshing() {
        mIsRefresh = true;
        // A refresh always starts again from page 1 and re-enables loading more.
        mPage = 1;
        mRefreshLayout.setCanLoadMore(true);
        requestData();
    }

    @Override
    public void onLoadMore() {
        // mPage is not changed here; it already holds the next page from the last successful
        // response.
        mIsRefresh = false;
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        requestData();
    }

    @Override
    public void onScrollToBottom() {
    }

    /**
     * 请求第 mPage 页数据，子类实现（先调用super）
     */
    protected void requestData() {
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * 缓存数据的类型（List<T>）
     */
    protected abstract Type getType();

    protected boolean isNeedCache() {
        return true;
    }

    protected boolean isNeedEmptyView() {
        return true;
    }

    private String getCacheName() {
        // The bundle's string hash keeps fragments of the same class with different arguments in
        // separate cache files; without arguments the name is just "list_" plus the simple class
        // name.
        return "list_" + getClass().getSimpleName() + (mBundle == null ? "" : "_" + mBundle.toString().hashCode());
    }

    private List<T> readCache() {
        // Reads from the app cache directory with the same name used when saving, parsing JSON
        // with the type from getType.
        try (Reader reader = new InputStreamReader(
                new FileInputStream(new File(mContext.getCacheDir(), getCacheName())), "UTF-8")) {
            return new Gson().fromJson(reader, getType());
        } catch (Exception e) {
            // A missing, unreadable or malformed cache file gives null, so the list starts empty
            // instead of failing.
            return null;
        }
    }
}
