/*
 * Builds a video detail page whose header shows the title, time, source, avatar, like and share
 * widgets, follow button, related list and an HTML web view, and attaches that header to a
 * RecyclerView of comments. The presenter drives it: showGetDetailSuccess fills the header, and
 * refresh and load-more gestures call onRefresh or onLoadMore, whose results return through
 * onRefreshSuccess, onLoadMoreSuccess, showNoMore and onComplete. mScrollY is kept from scroll
 * events, saved per article id in onDestroy and replayed in onPageFinished. isBook holds the
 * follow state shared by showCheckRelation, the add and delete success callbacks and
 * mRelationListener.
 */
package com.quararen.yum.kd358e.module.video.fragments;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.news.adapter.CommentAdapter;
import com.quararen.yum.kd358e.module.news.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.module.news.widget.ShareView;
import com.quararen.yum.kd358e.module.news.widget.ZanView;
import com.quararen.yum.kd358e.module.video.contract.DetailContract;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详细页面fragment
 */
public class VideoDetailFragment extends BaseFragment implements DetailContract.View, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Comment list; the adapter, listeners and first refresh are set up only when both this and
     * mRefreshLayout are non-null in initWidget.
     */
    RecyclerView mRecyclerView;
    RecyclerRefreshLayout mRefreshLayout;
    private CommentAdapter mAdapter;
    protected View mHeaderView;
    protected OWebView mWebView;
    protected FrameLayout mFlWebView;
    private TextView mTextTitle;//标题
    private TextView mTextPubDate;//日期
    private TextView mTextOrigin;//来源
    private ZanView mZvZan;//点赞
    private ShareView mSvShare;//分享
    private TextView mTvCommentCount;//评论数量
    protected NestedScrollView mViewScroller;
    /**
     * Set through setPresenter; showGetDetailSuccess, mRelationListener and onItemClick call it
     * without a null check, so it must be set before those run.
     */
    protected DetailContract.Presenter mPresenter;
    /**
     * Last detail received; onDestroy, onPageFinished and mRelationListener read it, so it stays
     * null until showGetDetailSuccess runs.
     */
    protected NewsDetail mBean;
    private BaseApplication.ReadState mReadState;
    /**
     * Running sum of every dy from onScrolled, used as the list's current vertical offset in
     * pixels when saving and restoring the read position.
     */
    private int mScrollY;

    private View mLlRelationView;//相关知识view
    private RecyclerView mRvRalationView;//相关知识列表
    private Button mBtnRelation;//关注
    private CircleImageView mPortraitView;//作者头像
    /**
     * Follow state of the source author: 1 means followed, any other value means not;
     * mRelationListener uses it to choose between delete and add.
     */
    private int isBook;


    public VideoDetailFragment() {
    }

    public static VideoDetailFragment newInstance() {
        VideoDetailFragment fragment = new VideoDetailFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_details_common;
    }


    /**
     * Subclasses may override; returning null makes initWidget skip all header lookups and build
     * the adapter with 2 instead of 3.
     */
    protected View getHeaderView() {
        return new NewsDetailHeaderView(mContext);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");
        mHeaderView = getHeaderView();
        if (mHeaderView != null) {
            mTextTitle = mHeaderView.findViewById(R.id.tv_title);
            mTextPubDate = mHeaderView.findViewById(R.id.tv_pub_date);
            mTextOrigin = mHeaderView.findViewById(R.id.tv_origin);
            mPortraitView = mHeaderView.findViewById(R.id.iv_avatar);
            mTvCommentCount = mHeaderView.findViewById(R.id.tv_comment_count);
            mZvZan = mHeaderView.findViewById(R.id.zv_zan);
            mSvShare = mHeaderView.findViewById(R.id.sv_share);
            mBtnRelation = mHeaderView.findViewById(R.id.btn_relation);
            mRvRalationView = mHeaderView.findViewById(R.id.rv_relation);

            mFlWebView = mHeaderView.findViewById(R.id.lay_webview);
            // The web view is created in code and added with match-parent width and wrap-content
            // height, so the header grows to the loaded content.
            mWebView = new OWebView(getContext());
            mWebView.setVerticalScrollBarEnabled(false);
            mFlWebView.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //必须为NestedScrollView才支持SmoothScrollTo
            mViewScroller = mHeaderView.findViewById(R.id.lay_nsv);
            mLlRelationView = mHeaderView.findViewById(R.id.ll_relation);
        }
        if (mRecyclerView != null && mRefreshLayout != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            if (mHeaderView != null) {
                // The third adapter argument follows whether a header exists: 3 with the header
                // attached, 2 without.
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
                    // dy is positive downward, so the sum is the offset from the top; scrolling
                    // 300 down then 100 up leaves 200.
                    mScrollY += dy;
                }
            });
            mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
                @Override
                public void onRefreshing() {
                    // Both the refreshing and loading flags are set before asking the presenter,
                    // which answers through onRefreshSuccess and onComplete.
                    mRefreshLayout.setRefreshing(true);
                    mRefreshLayout.setOnLoading(true);
                    if (mPresenter != null) {
                        mPresenter.onRefresh();
                    }
                }

                @Override
                public void onLoadMore() {
                    // Load-more and scroll-to-bottom take the same path: show the loading footer,
                    // then ask the presenter for the next page.
                    if (mAdapter != null)
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                    if (mPresenter != null) {
                        mPresenter.onLoadMore();
                    }
                }

                @Override
                public void onScrollToBottom() {
                    if (mAdapter != null)
                        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
                    if (mPresenter != null) {
                        mPresenter.onLoadMore();
                    }
                }
            });
            // Posting defers the first comment load to the view's message queue, so it runs after
            // initWidget has returned and the layout is attached.
            mRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (mPresenter != null) {
                        mPresenter.onRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Only a positive article id is saved; 0 is passed as the second key here and in
        // onPageFinished, so both calls address the same entry.
        if (mBean != null && mBean.getData().getId() > 0) {
            ReadedIndexCacheManager.saveIndex(getContext(), mBean.getData().getId(), 0, mScrollY);
        }

        super.onDestroy();
    }


    @SuppressWarnings("deprecation")
    @Override
    public void showGetDetailSuccess(NewsDetail bean) {
        // The bean is stored before the context check, so onDestroy and onPageFinished still see
        // it even when the header is not filled.
        this.mBean = bean;
        //activity被回收了
        if (mContext == null) {
            return;
        }
        this.mTextTitle.setText(bean.getData().getTitle());
        // public_time is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow, and the formatted text is then turned into a relative time by
        // formatSomeAgo.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.mTextPubDate.setText(StringUtils.formatSomeAgo(format.format(bean.getData().getPublic_time()*1000L) ));
        this.mTextOrigin.setText(bean.getData().getCopyfrom());
        // A positive source_uid marks a followable author: the button appears, the nickname
        // replaces copyfrom, the avatar loads, and the follow state is queried only when logged
        // in.
        if (mBean.getData().getSource_uid() > 0) {
            if (mBtnRelation != null) {
                mBtnRelation.setVisibility(View.VISIBLE);
            }
            this.mTextOrigin.setText(mBean.getData().getSource_nickname());
            Glide.with(getContext()).load(mBean.getData().getSource_face()).fitCenter().error(R.mipmap.widget_default_face).into(mPortraitView);
            if (AccountHelper.isLogin()) {
                mPresenter.checkRelation(mBean.getData().getSource_uid());
            }
            if (mBtnRelation != null) {
                mBtnRelation.setOnClickListener(mRelationListener);
            }
        } else {
            this.mTextOrigin.setText(mBean.getData().getCopyfrom());
            mPortraitView.setVisibility(View.GONE);
        }
        // The host context is cast to Runnable and handed to the web view, so the hosting
        // component must implement Runnable or this throws ClassCastException.
        this.mWebView.loadDetailDataAsync(bean.getData().getContent(),
                (Runnable) mContext);

        mZvZan.setNewsBean(mBean.getData());
        mZvZan.setVisibility(View.VISIBLE);
        mSvShare.setNewsBean(getActivity(), mBean.getData());
        mSvShare.setVisibility(View.VISIBLE);

        // Each related entry is copied into a NewsItem.DataBean for NewsItemAdapter; the image
        // list holds at most one URL and is empty when imgsrc is empty, and is_og is 2 for every
        // item.
        if (mBean.getData().getRelationList() != null && mBean.getData().getRelationList().size() > 0) {
            List<NewsItem.DataBean> datas = new ArrayList<>();
            for (NewsDetail.DataBean.RelationListBean gridBean : mBean.getData().getRelationList()) {
                NewsItem.DataBean t = new NewsItem.DataBean();
                t.setId(gridBean.getId());
                t.setTitle(gridBean.getTitle());
                t.setCopyfrom(gridBean.getCopyfrom());
                List<String> images = new ArrayList<>();
                if (!TextUtils.isEmpty(gridBean.getImgsrc())) {
                    images.add(gridBean.getImgsrc());
                }
                t.setImages(images);
                t.setPublic_time(gridBean.getPublic_time());
                t.setComments(gridBean.getComments());
                t.setViews(gridBean.getViews());
                t.setIs_og(2);
                datas.add(t);
            }

            final NewsItemAdapter newsItemAdapter = new NewsItemAdapter(getContext(), 0, false, 1);
            newsItemAdapter.clear();
            newsItemAdapter.addAll(datas);
            mRvRalationView.setLayoutManager(new LinearLayoutManager(mContext));
            mRvRalationView.setAdapter(newsItemAdapter);
            newsItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, long itemId) {
                    NewsItem.DataBean news = (NewsItem.DataBean) newsItemAdapter.getItem(position);
                    if (news == null) {
                        return;
                    }
                    // Opens the tapped related article by id; a null item is ignored.
                    UIHelper.showNewsDetail(VideoDetailFragment.this.getActivity(), news.getId());
                }
            });
        } else {
            // A null or empty related list hides the whole related section.
            mLlRelationView.setVisibility(View.GONE);
        }
        // The count becomes a string by concatenation and fills the comment_count format string.
        mTvCommentCount.setText(getResources().getString(R.string.comment_count, mBean.getData().getComments() + ""));
    }




    /**
     * Logged-out users go to login; otherwise isBook 1 removes the follow and any other value adds
     * it, both with relation type 5.
     */
    private View.OnClickListener mRelationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (AccountHelper.isLogin()) {
                if (isBook == 1) {
                    mPresenter.delUserRelation(mBean.getData().getSource_uid(), 5);
                } else {
                    mPresenter.addUserRelation(mBean.getData().getSource_uid(), 5);
                }
            } else {
                LoginActivity.show(getContext());
            }

        }
    };

    /**
     * Only the label and isBook change; the returned bean is not read.
     */
    @Override
    public void showAddRelationSuccess(BaseBean bean) {
        if (mBtnRelation != null)
            mBtnRelation.setText("已关注");
        isBook = 1;
    }

    @Override
    public void showDelRelationSuccess(BaseBean bean) {
        if (mBtnRelation != null)
            mBtnRelation.setText("关注");
        isBook = 0;
    }

    @Override
    public void showCommentSuccess(BaseBean bean) {

    }

    @Override
    public void showCheckRelation(int isBook) {
        // Kept so the next tap on the follow button picks add or delete correctly.
        this.isBook = isBook;
        if (mBtnRelation != null)
            mBtnRelation.setText(isBook == 1 ? "已关注" : "关注");
    }

    @Override
    public void onRefreshSuccess(List<CommentModel.DataBean> datas) {
        if (null == mAdapter)
            return;
        // Refresh turns load-more back on, which an earlier empty page may have turned off, then
        // replaces all items with the new list.
        mRefreshLayout.setCanLoadMore(true);
        this.mAdapter.resetItem(datas);
    }

    @Override
    public void onLoadMoreSuccess(List<CommentModel.DataBean> data) {
        if (null == mAdapter)
            return;
        // Items are appended first; a non-empty page keeps the loading footer, while a null or
        // empty page stops further load-more.
        this.mAdapter.addAll(data);
        if (null != data && data.size() > 0) {
            this.mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        } else {
            mRefreshLayout.setCanLoadMore(false);
        }

    }

    @Override
    public void showNoMore() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
    }

    @Override
    public void onComplete() {
        // The header is required because showNoCommentView looks up its placeholder inside it.
        if (mAdapter == null || mRefreshLayout == null || mHeaderView == null) {
            return;
        }
        mRefreshLayout.onComplete();
        // With zero comments the header placeholder is shown and the footer hidden.
        showNoCommentView(mAdapter.getItems().size() == 0);
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int strId) {
        // strId is a string resource id, resolved to text before the toast.
        BaseApplication.showToast(mContext.getResources().getString(strId));
    }


    @Override
    public void onItemClick(int position, long itemId) {
        // A null item at the tapped position is ignored; otherwise the presenter handles the
        // comment bar for that comment.
        CommentModel.DataBean bean = mAdapter.getItem(position);
        if (bean != null) {
            this.mPresenter.handleCommentBar(bean);
        }
    }

    /**
     * Restores the saved offset: a saved 0 returns early. After 250 ms it scrolls by saved minus
     * current offset, so 1200 saved and 200 current scrolls 1000 down. The list is rechecked
     * inside the runnable because it may be gone after the delay.
     */
    public void onPageFinished() {
        if (mBean != null && mBean.getData().getId() > 0) {
            final int index = ReadedIndexCacheManager.getIndex(getContext(), mBean.getData().getId(), 0);
            if (index == 0) {
                return;
            }
            //滑动到上一次阅读位置
            if (mRecyclerView == null) {
                return;
            }
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView == null) {
                        return;
                    }
                    mRecyclerView.smoothScrollBy(0, index - mScrollY);
                }
            }, 250);
        }
    }

    public void onScrollToCommentView() {
        // Position 1 is the first row after the header at position 0.
        mRecyclerView.scrollToPosition(1);
    }

    /**
     * Tapping the placeholder calls handleCommentBar with null, meaning no target comment; the
     * footer is hidden while the placeholder shows.
     */
    private void showNoCommentView(boolean isShow) {
        if (isShow) {
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.ll_no_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.handleCommentBar(null);
                }
            });
            mAdapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        } else {
            mHeaderView.findViewById(R.id.ll_no_comment).setVisibility(View.GONE);
        }
    }


    /**
     * Inflates the header layout into itself with attachToRoot true, so findViewById on this view
     * finds the header's children.
     */
    private static class NewsDetailHeaderView extends AutoScrollView {
        public NewsDetailHeaderView(Context context) {
            super(context);
            LayoutInflater.from(context)
                    .inflate(R.layout.layout_news_detail_header, this, true);
        }
    }
}
