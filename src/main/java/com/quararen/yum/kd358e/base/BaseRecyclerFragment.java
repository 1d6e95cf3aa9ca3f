/*
 * Base list fragment for the presenter-driven list pattern. It builds the adapter and layout
 * manager, lets subclasses add a header, wires item clicks and the pull and load-more listener,
 * then starts the first refresh once the view has been laid out. Refresh and load-more requests go
 * to the presenter, which answers through the view callbacks here that replace or append items,
 * set the footer state and stop the refresh spinner.
 */
package com.quararen.yum.kd358e.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;

import java.util.List;

/**
 * MVP列表Fragment：布局中需有 id 为 refreshLayout 的RecyclerRefreshLayout 和 id 为 recyclerView 的RecyclerView
 * （默认布局 fragment_list_common）。子类在调用 super.initWidget 之前创建好 mPresenter；
 * 视图建立后自动开始第一次刷新。
 */
public abstract class BaseRecyclerFragment<P extends BaseListPresenter, M> extends BaseFragment
        implements BaseListView<P, M>, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    /**
     * Typed with P and separate from BaseFragment's own mPresenter field; setPresenter fills this
     * one.
     */
    protected P mPresenter;
    protected P mRecPresenter;
    protected BaseRecyclerAdapter<M> mAdapter;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRefreshLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // getAdapter is called once per view creation and must not return null, since it is used
        // right away.
        mAdapter = getAdapter();
        mRecyclerView.setLayoutManager(getLayoutManager());
        // initHeader runs before hokeSetHeaderView, so the header can be created before it is
        // handed to the adapter.
        initHeader();
        hokeSetHeaderView();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                M item = mAdapter.getItem(position);
                if (item != null) {
                    // Header and footer positions give a null item and are never passed to
                    // onItemClick.
                    BaseRecyclerFragment.this.onItemClick(item, position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        // Posted so the first refresh starts after the layout is attached and can show the
        // spinner.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefreshing();
            }
        });
    }

    protected abstract BaseRecyclerAdapter<M> getAdapter();

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * 创建头部视图
     */
    protected void initHeader() {
    }

    /**
     * 把头部视图交给适配器
     */
    protected void hokeSetHeaderView() {
    }

    protected abstract void onItemClick(M item, int position);

    @Override
    public void onRefreshing() {
        // Each refresh re-enables loading more, which showNotMore may have turned off.
        mRefreshLayout.setCanLoadMore(true);
        mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        // mPresenter must be set by this point, or the first posted refresh throws
        // NullPointerException.
        mPresenter.onRefreshing();
    }

    @Override
    public void onLoadMore() {
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        mPresenter.onLoadMore();
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
        // Both fields receive the same presenter.
        mRecPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
        BaseApplication.showToast(strId);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onRefreshSuccess(List<M> list) {
        mAdapter.resetItem(list);
    }

    @Override
    public void onLoadMoreSuccess(List<M> list) {
        mAdapter.addAll(list);
    }

    @Override
    public void showNotMore() {
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
        // Disables loading more so scrolling to the bottom stops asking for more pages until the
        // next refresh.
        mRefreshLayout.setCanLoadMore(false);
    }

    @Override
    public void onComplete() {
        // Stops the refresh and load-more indicators; presenters call it after success or failure.
        mRefreshLayout.onComplete();
    }
}
