/*
 * Shows one BaokanNewsBean article with its comments: a header holding the title, publication
 * time, source and an OWebView sits above a CommentAdapter list in a RecyclerRefreshLayout. The
 * DetailContract.Presenter, set through setPresenter, is asked to refresh once after setup and on
 * pull, and to load more at the bottom. It answers through the show and on callbacks, which reset
 * or append comments and set the footer state. Vertical scroll is summed in mScrollY, saved per
 * article id on destroy, and restored by scrolling back to the stored offset in onPageFinished.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.BaokanNewsBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.module.baokan.contract.DetailContract;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsDetailFragment extends BaseFragment implements
        DetailContract.View,
        View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener {

    protected DetailContract.Presenter mPresenter;
    protected BaokanNewsBean mBean;

    public static NewsDetailFragment newInstance() {
        return new NewsDetailFragment();
    }

    protected FrameLayout mFlWebView;
    protected OWebView mWebView;
    protected NestedScrollView mViewScroller;
    protected View mHeaderView;
    RecyclerRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;

    // headview
    private TextView mTextTitle, mTextPubDate, mTextOrigin;
    private BaseApplication.ReadState mReadState;
    /**
     * Running total of the list's vertical scroll in pixels, built from each onScrolled delta; it
     * is the offset saved on destroy and subtracted when restoring.
     */
    private int mScrollY;

    /**
     * Subclasses can return another header view; a null return leaves the header fields unset and
     * builds the adapter with 2 instead of 3.
     */
    protected View getHeaderView() {
        return new NewsDetailHeaderView(mContext);
    }

    private static class NewsDetailHeaderView extends AutoScrollView {
        public NewsDetailHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(
                    R.layout.layout_baokan_news_detail_header,
                    this, true);
        }
    }

    /**
     * Shows or hides the comment section's two divider lines and its heading; hiding also sets the
     * adapter footer to STATE_HIDE.
     */
    private void hideOrShowTitle(boolean show) {
        if (show) {
            mHeaderView.findViewById(R.id.line1).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.line2).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.tv_comment).setVisibility(View.VISIBLE);
        } else {
            mHeaderView.findViewById(R.id.line1).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.line2).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
            mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");
        mHeaderView = getHeaderView();
        if (mHeaderView != null) {
            mTextTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
            mTextPubDate = (TextView) mHeaderView.findViewById(R.id.tv_pub_date);
            mTextOrigin = (TextView) mHeaderView.findViewById(R.id.tv_origin);
            mFlWebView = (FrameLayout) mHeaderView.findViewById(R.id.lay_webview);
            mWebView = new OWebView(getContext());
            mWebView.setVerticalScrollBarEnabled(false);//去除滚动条
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the web view fills the container's
            // width and takes its content's height.
            mFlWebView.addView(mWebView, -1, -2);
            mViewScroller = (NestedScrollView) mHeaderView.findViewById(R.id.lay_nsv);
        }

        // Without both the list and the refresh layout nothing below can be set up, so only the
        // header work is done.
        if (mRecyclerView == null || mRefreshLayout == null) return;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (mHeaderView != null) {
            mAdapter = new CommentAdapter(mContext, getImgLoader(), 3);
            mAdapter.setHeaderView(mHeaderView);
        } else {
            mAdapter = new CommentAdapter(mContext, getImgLoader(), 2);
        }
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive going down and negative going up, so scrolling down 300 and back
                // up 100 leaves mScrollY at 200.
                mScrollY += dy;
            }
        });

        mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.setOnLoading(true);
                if (null != mPresenter) mPresenter.onRefresh();
            }

            // Load more and scroll-to-bottom take the same path: show the loading footer, then ask
            // the presenter for the next page.
            @Override
            public void onLoadMore() {
                if (null != mAdapter) {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                }

                if (null != mPresenter) mPresenter.onLoadMore();

            }

            @Override
            public void onScrollToBottom() {
                if (null != mAdapter) {
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                }

                if (null != mPresenter) mPresenter.onLoadMore();

            }
        });

        // post runs this later on the UI thread, after initWidget returns, so mPresenter is read
        // then and a presenter set after setup still gets the first onRefresh.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (null != mPresenter) mPresenter.onRefresh();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_common;
    }

    @Override
    public void onDestroy() {
        // The offset is stored only for a positive id, under the same 2 that onPageFinished reads
        // with; the web view is destroyed before super.onDestroy.
        if (mBean != null && mBean.getData().getId()>0){
            ReadedIndexCacheManager.saveIndex(getContext(),
                    mBean.getData().getId(),2,mScrollY);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showGetDetailSuccess(BaokanNewsBean object) {
        mBean = object;
        // mBean is kept even without a context, so onDestroy and onPageFinished can still use it;
        // the views are filled only while attached.
        if (mContext == null) return;
        mTextTitle.setText(mBean.getData().getTitle());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // public_time is treated as seconds and multiplied by 1000L for SimpleDateFormat; the long
        // literal keeps, for example, 1500000000 from overflowing int when it becomes
        // 1500000000000.
        mTextPubDate.setText(StringUtils.formatSomeAgo(simpleDateFormat.format(mBean.getData().getPublic_time()*1000L)));
        mTextOrigin.setText(mBean.getData().getCopyfrom());

        // The content is loaded asynchronously, with the hosting context passed in as the
        // Runnable.
        mWebView.loadDetailDataAsync(mBean.getData().getContent(), ((Runnable) mContext));
    }

    @Override
    public void showCommentSuccess(BaseBean object) {

    }

    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> com) {
        if (null == mAdapter) return;
        // A refresh replaces every comment and switches load-more back on, which an earlier empty
        // page may have turned off.
        mRefreshLayout.setCanLoadMore(true);
        mAdapter.resetItem(com);
    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> com) {
        if (null == mAdapter) return;
        mAdapter.addAll(com);
        // A non-empty page keeps the loading footer for the next request; an empty or null page
        // turns load-more off.
        if (com != null && com.size() > 0) {
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
        }
    }

    @Override
    public void showNoMore() {
        if (null == mAdapter) return;
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
    }


    @Override
    public void onComplete() {

        // Only with adapter, refresh layout and header all present: the heading and lines show
        // when at least one comment is held, otherwise the footer is hidden too.
        if (null != mAdapter && null != mRefreshLayout && null != mHeaderView) {
            mRefreshLayout.onComplete();
            hideOrShowTitle(mAdapter.getItems().size() == 0 ? false : true);
        }
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int str) {
        BaseApplication.showToast(mContext.getResources().getString(str));
    }

    @Override
    public void onItemClick(int position, long id) {
        CommentModel.DataBean bean = mAdapter.getItem(position);
        // A null item is ignored; otherwise the tapped comment goes to the presenter.
        if (bean != null) {
            mPresenter.handleCommentBar(bean);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Restores the offset saved for this article: a saved 0 means nothing to do. After 250 ms it
     * scrolls by the difference from the current offset, so a saved 1200 with mScrollY at 200
     * scrolls down 1000.
     */
    public void onPageFinished() {
        if (mBean != null && mBean.getData().getId()>0){
            final int index = ReadedIndexCacheManager.getIndex(getContext(),
                    mBean.getData().getId(),2);
            if (index == 0) return;
            if (mRecyclerView == null) return;

            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the field is read only when the delayed task runs.
                    if (mRecyclerView == null) return;
                    mRecyclerView.smoothScrollBy(0, index - mScrollY);
                }
            }, 250);
        }
    }

    public void onScrollToCommentView() {
        // Jumps straight to adapter position 1, the row after position 0.
        mRecyclerView.scrollToPosition(1);
    }

    /**
     * js is passed straight to loadUrl, so it has to be a javascript: URL for the font change to
     * run inside the page.
     */
    public void changeFontSize(String js) {
        if (mWebView != null)
            mWebView.loadUrl(js);
    }
}
