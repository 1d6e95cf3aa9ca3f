/*
 * Shows one article as a header (title, publish time, source name and avatar, follow button and a
 * web view for the body) above a paged comment list. initWidget builds the header and comment
 * adapter, wires pull-to-refresh and load-more to the presenter and posts the first refresh; the
 * presenter then answers through the View callbacks, which fill the header and replace or extend
 * the comments. isBook is written by the relation callbacks and read by the follow button's
 * listener. The list's scroll offset is summed while scrolling, saved per article in onDestroy and
 * restored in onPageFinished.
 */
package com.quararen.yum.kd358e.module.ymh.fragments;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.BaseBean;
import com.quararen.yum.kd358e.model.entities.CommentModel;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.module.news.widget.ShareView;
import com.quararen.yum.kd358e.module.news.widget.ZanView;
import com.quararen.yum.kd358e.module.ymh.contract.NewsDetailContract;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewsDetailFragment extends BaseFragment implements NewsDetailContract.View, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    protected NewsDetailContract.Presenter mPresenter;
    private BaseApplication.ReadState mReadState;
    /**
     * Running vertical offset of the comment list, built by adding each onScrolled dy rather than
     * read from the view; scrolling down 300 then up 100 leaves 200.
     */
    private int mScrollY;

    protected View mHeaderView;
    RecyclerRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    protected FrameLayout mFlWebView;
    protected OWebView mWebView;
    protected NestedScrollView mViewScroller;
    protected YmhNewsDetail mBean;
    private TextView mTextTitle;
    private TextView mTextPubDate;
    private ShareView mSvShare;
    private ZanView mZvZan;
    private TextView mTvCommentCount;
    private CircleImageView mPortraitView;
    private TextView mTextOrigin;
    /**
     * Follow state of the article's source: 1 means followed, any other value means not followed.
     */
    private int isBook;
    private Button mBtnRelation;
    /**
     * Chooses delete when isBook is 1 and add otherwise, always with type 5; when signed out it
     * opens login instead. It is attached only in showGetDetailSuccess after mBean is set, so
     * mBean is not null here.
     */
    private View.OnClickListener mRelationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(AccountHelper.isLogin()){
                if(isBook == 1) {
                    mPresenter.delUserRelation(mBean.getData().getYmh_id(), 5);
                }else {
                    mPresenter.addUserRelation(mBean.getData().getYmh_id(), 5);
                }
            }else {
                LoginActivity.show(getContext());
            }
        }
    };

    public static NewsDetailFragment newInstance() {
        NewsDetailFragment fragment = new NewsDetailFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_common;
    }

    /**
     * Returning null from an override makes initWidget skip every header lookup and build the
     * adapter with 2 and no header instead of 3.
     */
    protected View getHeaderView() {
        View headerView = new NewsDetailFragment.NewsDetailHeaderView(mContext);
        return headerView;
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
            mPortraitView = (CircleImageView) mHeaderView.findViewById(R.id.iv_avatar);
            mBtnRelation = (Button) mHeaderView.findViewById(R.id.btn_relation);
            mTvCommentCount = (TextView) mHeaderView.findViewById(R.id.tv_comment_count);
            mZvZan = (ZanView) mHeaderView.findViewById(R.id.zv_zan);
            mSvShare = (ShareView) mHeaderView.findViewById(R.id.sv_share);
            mFlWebView = (FrameLayout) mHeaderView.findViewById(R.id.lay_webview);
            // The web view is created in code and added with wrap-content height, so the header
            // grows with the body; onDestroy destroys it.
            mWebView = new OWebView(getContext());
            mWebView.setVerticalScrollBarEnabled(false);
            mFlWebView.addView(mWebView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mViewScroller = (NestedScrollView) mHeaderView.findViewById(R.id.lay_nsv);
        }

        // Without both views setup stops after the header, so mAdapter stays null and later
        // callbacks that check mAdapter return early.
        if (mRecyclerView == null || mRefreshLayout == null) return;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        if(mHeaderView != null){
            mAdapter = new CommentAdapter(mContext,getImgLoader(),3);
            mAdapter.setHeaderView(mHeaderView);
        }else {
            mAdapter = new CommentAdapter(mContext,getImgLoader(),2);
        }
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
            }
        });
        // Pull-to-refresh raises both the refreshing and loading flags before asking for a
        // refresh; load-more and scroll-to-bottom both switch the footer to STATE_LOADING and
        // request the next page.
        mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                mRefreshLayout.setRefreshing(true);
                mRefreshLayout.setOnLoading(true);

                if (mPresenter != null)
                    mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore() {
                if(mAdapter != null)
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                if (mPresenter != null)
                    mPresenter.onLoadMore();
            }

            @Override
            public void onScrollToBottom() {
                if(mAdapter != null)
                    mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                if (mPresenter != null)
                    mPresenter.onLoadMore();
            }
        });
        // Posting queues the first refresh on the view's message queue instead of running it
        // inside initWidget; if no presenter is set when it runs, nothing loads.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null)
                    mPresenter.onRefresh();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // The scroll offset is saved under the article id with 0 as the second key, and only for
        // ids above 0.
        if (mBean!=null&&mBean.getData().getId() > 0)
            ReadedIndexCacheManager.saveIndex(getContext(), mBean.getData().getId(), 0, mScrollY);
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void showGetDetailSuccess(YmhNewsDetail bean) {
        // mBean is stored before the context check, so onPageFinished and onDestroy can still use
        // it when the view is gone.
        mBean = bean;
        if (mContext == null)
            return;
        mTextTitle.setText(mBean.getData().getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // public_time holds seconds; multiplying by 1000L keeps the product in long, so 3,000,000
        // seconds becomes 3,000,000,000 ms instead of overflowing an int past 2,147,483,647.
        mTextPubDate.setText(StringUtils.formatSomeAgo(sdf.format(mBean.getData().getPublic_time()*1000L)));
        // Only a positive ymh_id shows the follow button and avatar; the relation is checked only
        // when logged in, so otherwise isBook keeps its last value and the button text is not
        // changed here.
        if(mBean.getData().getYmh_id() > 0) {
            mBtnRelation.setVisibility(View.VISIBLE);
            mTextOrigin.setText(mBean.getData().getYmh_name());
            Glide.with(getContext()).load(mBean.getData().getYmh_face()).fitCenter()
                    .error(R.mipmap.widget_default_face).into(mPortraitView);
            if(AccountHelper.isLogin()) {
                mPresenter.checkRelation(mBean.getData().getYmh_id());
            }
            mBtnRelation.setOnClickListener(mRelationListener);
        }else {
            // Without a ymh source the copyfrom text is shown and the avatar hidden; the follow
            // button is not touched in this branch.
            mTextOrigin.setText(mBean.getData().getCopyfrom());
            mPortraitView.setVisibility(View.GONE);
        }
        // The hosting context is cast to Runnable, so it must implement Runnable or this throws
        // ClassCastException.
        mWebView.loadDetailDataAsync(mBean.getData().getContent(), (Runnable) mContext);

        mTvCommentCount.setText(getResources().getString(R.string.comment_count, "" + mBean.getData().getComments()));
    }

    @Override
    public void showAddRelationSuccess(BaseBean baseBean) {
        // Success updates the button text and isBook locally, so the next tap in mRelationListener
        // chooses delete.
        mBtnRelation.setText("已关注");
        isBook = 1;
    }

    @Override
    public void showDelRelationSuccess(BaseBean baseBean) {
        mBtnRelation.setText("关注");
        isBook = 0;
    }

    @Override
    public void showCheckRelation(int isBook) {
        // The parameter has the same name as the field, so this is needed to store it.
        this.isBook = isBook;
        mBtnRelation.setText(isBook == 1? "已关注" : "关注");
    }

    @Override
    public void showCommentSuccess(BaseBean baseBean) {

    }

    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> dataBeans) {
        if (mAdapter == null)
            return;
        // A fresh page turns load-more back on, since an empty load-more page may have turned it
        // off, then replaces every comment.
        mRefreshLayout.setCanLoadMore(true);
        mAdapter.resetItem(dataBeans);
    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> dataBeans) {
        if (mAdapter == null)
            return;
        mAdapter.addAll(dataBeans);
        // A non-empty page keeps the loading footer for the next page; an empty or null page turns
        // load-more off.
        if (dataBeans != null && dataBeans.size() > 0)
            mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        else
            mRefreshLayout.setCanLoadMore(false);
    }

    @Override
    public void showNoMore() {
        if (mAdapter == null)
            return;
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
    }

    /**
     * Needs the adapter, refresh layout and header; it stops the refresh indicator and shows the
     * placeholder when the adapter holds no comments.
     */
    @Override
    public void onComplete() {
        if (mAdapter == null)
            return;
        if (mRefreshLayout == null)
            return;
        if (mHeaderView == null)
            return;
        mRefreshLayout.onComplete();

        showNoCommentView(mAdapter.getItems().size() == 0);

    }

    @Override
    public void setPresenter(NewsDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int res) {
        // res is a string resource id, resolved here and shown as a toast.
        BaseApplication.showToast(mContext.getResources().getString(res));
    }

    @Override
    public void onItemClick(int position, long itemId) {
        // The null check skips positions that have no comment bean.
        CommentModel.DataBean bean = mAdapter.getItem(position);
        if(bean != null)
            mPresenter.handleCommentBar(bean);
    }

    /**
     * Restores the saved offset for this article: a stored 0 means nothing to restore. After 250
     * ms it scrolls by the difference, so a saved 1200 with mScrollY at 200 scrolls down 1000.
     */
    public void onPageFinished() {
        if (mBean != null && mBean.getData().getId() > 0) {
            final int messAgeId = mBean.getData().getId();
            final int index = ReadedIndexCacheManager.getIndex(getContext(), messAgeId, 0);
            if (index == 0)
                return;
            if (mRecyclerView == null)
                return;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again because the fragment may have lost it during the
                    // delay.
                    if (mRecyclerView == null)
                        return;
                    mRecyclerView.smoothScrollBy(0, index - mScrollY);
                }
            }, 250);
        }

    }

    /**
     * Scrolls to adapter position 1; there is no null check, so mRecyclerView must be set.
     */
    public void onScrollToCommentView() {
        mRecyclerView.scrollToPosition(1);
    }

    /**
     * The placeholder's click opens the comment bar with null, and the adapter is set to state 5
     * while it shows.
     */
    private void showNoCommentView(boolean show) {
        if(show){
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.ll_no_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.handleCommentBar(null);
                }
            });
            mAdapter.setState(5,true);
        } else
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.GONE);
    }

    /**
     * Inflates the header layout into itself with attachToRoot true, so findViewById on the header
     * finds the ids used in initWidget.
     */
    private static class NewsDetailHeaderView extends AutoScrollView {

        public NewsDetailHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_news_detail_header, this, true);
        }
    }

    /**
     * Loads the given url into the web view; does nothing before the web view exists or for a
     * header-less subclass.
     */
    public void changeFontSize(String url){
        if(mWebView != null)
            mWebView.loadUrl(url);
    }
}
