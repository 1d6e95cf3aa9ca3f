/*
 * Adds load-more to SwipeRefreshLayout. On its first layout it finds the first RecyclerView child
 * and listens to its scrolling. A downward scroll that reaches the last mBottomCount items calls
 * onLoadMore. mIsOnLoading keeps refresh and load-more apart, and it must be reset through
 * onComplete or setOnLoading(false) when loading ends.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * 下拉刷新、滑到底部加载更多的刷新布局，子视图为RecyclerView
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecycleView;
    private SuperRefreshLayoutListener mListener;
    private boolean mIsOnLoading;
    private boolean mCanLoadMore = true;
    private int mBottomCount = 1;

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Checked so that the scroll listener is added only once, not on every layout.
        if (mRecycleView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    mRecycleView = (RecyclerView) getChildAt(i);
                    mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Only downward scrolls (dy > 0) can trigger loading.
                            if (dy > 0 && isScrollToBottom()) {
                                loadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    private boolean isScrollToBottom() {
        RecyclerView.LayoutManager manager = mRecycleView.getLayoutManager();
        int last = 0;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered grids use the largest last visible position across all spans.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // With 20 items, an mBottomCount of 1 needs position 19 visible, and 3 needs position 17.
        // Other layout managers leave last at 0.
        return last >= manager.getItemCount() - mBottomCount;
    }

    private void loadMore() {
        if (mListener != null && mCanLoadMore && !mIsOnLoading && !isRefreshing()) {
            // Set before calling the listener so that further scroll events do not start another
            // load.
            mIsOnLoading = true;
            mListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (mListener != null && !mIsOnLoading) {
            mListener.onRefreshing();
        } else {
            // A pull made while more items are loading ends the spinner at once instead of
            // refreshing.
            setRefreshing(false);
        }
    }

    public void setSuperRefreshLayoutListener(SuperRefreshLayoutListener listener) {
        mListener = listener;
    }

    public void setOnLoading(boolean loading) {
        mIsOnLoading = loading;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * 距底部多少条时开始加载更多
     */
    public void setBottomCount(int bottomCount) {
        mBottomCount = bottomCount;
    }

    /**
     * 刷新或加载完成
     */
    public void onComplete() {
        mIsOnLoading = false;
        setRefreshing(false);
    }

    public interface SuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();

        void onScrollToBottom();
    }
}
