/*
 * Shows one detail record in a list: a header holds the title, author, time, type, optional reply
 * and a web view, and comment rows sit below it. initWidget builds the header and adapter, then
 * posts the first presenter refresh. The presenter pushes results back through the View callbacks.
 * mScrollY adds up the list's scroll offset; onDestroy saves it under the record id, and
 * onPageFinished scrolls back to it.
 */
package com.quararen.yum.kd358e.module.wenzheng.fragments;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.WenzhengComment;
import com.quararen.yum.kd358e.model.entities.WenzhengDetails;
import com.quararen.yum.kd358e.module.wenzheng.adapter.WenzhengCommentAdapter;
import com.quararen.yum.kd358e.module.wenzheng.contract.DetailContract;
import com.quararen.yum.kd358e.module.wenzheng.presenter.DetailPresenter;
import com.quararen.yum.kd358e.utils.ReadedIndexCacheManager;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.widget.AutoScrollView;
import com.quararen.yum.kd358e.widget.RecyclerRefreshLayout;
import com.quararen.yum.kd358e.widget.webview.OWebView;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class WenzhengDetailsFragment extends BaseFragment implements DetailContract.View, BaseRecyclerAdapter.OnItemClickListener {
	@BindView(R.id.rv_recycle_comments)
	RecyclerView mRecyclerView;
	
	@BindView(R.id.lay_refresh)
	RecyclerRefreshLayout mRefreshLayout;

	@BindView(R.id.lay_nsv)
	protected NestedScrollView mViewScroller;
	
	protected View mHeaderView;
	
	private BaseApplication.ReadState mReadState;
	/**
	 * Sum of every dy reported by the scroll listener, so it is the net vertical offset: scrolling
	 * down 120 and then up 40 leaves 80.
	 */
	private int mScrollY;
	private WenzhengCommentAdapter mAdapter;
	private OWebView mWebView;
	private TextView mTvWzTitle,mTvUsername,mTvTime,mTvType,mTvDepartment,mTvMasterReply,mTvCardTitle;
	private LinearLayout mLlMasterReply;
	private CircleImageView mIvAvatar;

	/**
	 * Kept so onPageFinished and onDestroy can read the record id.
	 */
	protected WenzhengDetails mBean;
	
	public static WenzhengDetailsFragment newInstance() {
		return new WenzhengDetailsFragment();
	}
	
	
	protected View getHeaderView() {
		return (new DetailHeaderView(mContext));
	}
	
	@Override
	protected void initWidget(View root) {
		super.initWidget(root);
		mReadState = BaseApplication.getReadState("sub_list");
		
		// Subclasses may override getHeaderView to return null; the list then gets no header and
		// the adapter is built with 2 instead of 3.
		mHeaderView = this.getHeaderView();
		if (null != mHeaderView) {
			mTvWzTitle = (TextView) mHeaderView.findViewById(R.id.new_title);
			mIvAvatar = (CircleImageView) mHeaderView.findViewById(R.id.iv_avatar);
			mTvUsername = (TextView)mHeaderView.findViewById(R.id.tv_name);
			mTvTime = (TextView) mHeaderView.findViewById(R.id.tv_time);
			mTvType = (TextView) mHeaderView.findViewById(R.id.tv_type);
			mLlMasterReply = (LinearLayout)mHeaderView.findViewById(R.id.ll_master_reply);
			mTvDepartment = (TextView) mHeaderView.findViewById(R.id.tv_department);
			mTvMasterReply = (TextView)mHeaderView.findViewById(R.id.tv_master_reply);
			mTvCardTitle = (TextView)mHeaderView.findViewById(R.id.card_title_tv);
			mTvCardTitle.setText("评论");
			FrameLayout viewGroup = (FrameLayout)mHeaderView.findViewById(R.id.webview_panel);
			// The web view is created in code and added to the header's panel at full width and
			// content height.
			mWebView = new OWebView(getContext());
			viewGroup.addView(mWebView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			// This replaces the bound scroller with the header's own lay_nsv view, which is null
			// if the header layout lacks that id.
			mViewScroller = (NestedScrollView) mHeaderView.findViewById(R.id.lay_nsv);
		}
		
		// Without both bound views the list is not set up and no first refresh is posted.
		if (null == mRecyclerView || null == mRefreshLayout) {
			return;
		}
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		
		if (null != mHeaderView) {
			
			mAdapter = new WenzhengCommentAdapter(mContext, getImgLoader(), 3);
			
			mAdapter.setHeaderView(mHeaderView);
			
		} else {
			mAdapter = new WenzhengCommentAdapter(mContext, getImgLoader(), 2);
		}
		
		mAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setNestedScrollingEnabled(false);
		// Only positive or negative dy changes mScrollY, so the value drifts if the list is
		// scrolled by other means before this listener is attached.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				mScrollY += dy;
			}
		});
		
		mRefreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {

			@Override
			public void onRefreshing() {
				//open the loadmore watcher
				mRefreshLayout.setRefreshing(true);
				mRefreshLayout.setOnLoading(true);
				
				//call presenter to refresh
				if (null != mPresenter)
					((DetailPresenter) mPresenter).onRefresh();
				
			}
			
			@Override
			public void onLoadMore() {
				// state 8: loading
				if (mAdapter != null)
					mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
				
				//call presenter to loadmore
				if (null != mPresenter)
					((DetailPresenter) mPresenter).onLoadMore();
			}

			@Override
			public void onScrollToBottom() {

			}
		});
		
		//perform the real refresh work
		mRefreshLayout.post(new Runnable() {

			@Override
			public void run() {
				if (null != mPresenter)
					((DetailPresenter) mPresenter).onRefresh();
			}
		});
	}
	
	@Override
	public void showGetDetailSuccess(WenzhengDetails bean) {
		mBean = bean;
		
		if (null == mContext) {
			return;
		}
		mTvWzTitle.setText(bean.getData().getTitle());
		if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
			Glide.with(getContext()).load(StringUtils.fullUrl(bean.getData().getAvatar())).into(mIvAvatar);
		}
		mTvUsername.setText(bean.getData().getUsername());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// addtime is in seconds. The long cast comes before the ×1000 so the millisecond value
		// cannot overflow int; for example, 1,500,000,000 × 1000 would exceed the int range.
		mTvTime.setText(StringUtils.formatSomeAgo(sdf.format((long)bean.getData().getAddtime() *1000)));
		mTvType.setText(bean.getData().getTypename());
		// The reply block is only made visible here and never hidden, so its visibility otherwise
		// stays as the layout defines it.
		if (!StringUtils.isEmpty(bean.getData().getReply())) {
			mLlMasterReply.setVisibility(View.VISIBLE);
			mTvDepartment.setText(bean.getData().getName());
			mTvMasterReply.setText(bean.getData().getReply());
		}

		// The hosting context is cast to Runnable, so the host activity must implement it.
		mWebView.loadDetailDataAsync(bean.getData().getIntroduce(), (Runnable) mContext);

	}
	
	@Override
	public void onRefreshSuccess(List<WenzhengComment.DataBean> result) {
		if (null == mAdapter) {
			return;
		}
		
		mRefreshLayout.setCanLoadMore(true);
		mAdapter.resetItem(result);
	}
	
	@Override
	public void onLoadMoreSuccess(List<WenzhengComment.DataBean> result) {
		if (null == mAdapter) {
			return;
		}
		
		mAdapter.addAll(result);
		
		if (result != null && result.size() > 0) {
			mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
		} else {
			mRefreshLayout.setCanLoadMore(false);
		}
	}
	
	@Override
	public void showNoMore() {
		if (null == mAdapter) {
			return;
		}
		// state 1: no more data
		mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
	}
	
	@Override
	public void onComplete() {
		if (null != mAdapter && null != mRefreshLayout && mHeaderView != null)
			mRefreshLayout.onComplete();
	}
	
	@Override
	public void setPresenter(DetailContract.Presenter presenter) {
		mPresenter = presenter;
	}
	
	@Override
	public void showNetworkError(final int msgId) {
		final String str = mContext.getResources().getString(msgId);
		BaseApplication.showToast(str);
	}

	/**
	 * Restores the saved reading position. A stored index of 0 is taken to mean nothing was saved.
	 * After 250 ms the list scrolls by the gap from the current offset: a saved 900 with mScrollY
	 * at 100 scrolls 800.
	 */
	public void onPageFinished() {
		if (null != mBean && mBean.getData().getId() > 0) {
			final int index = ReadedIndexCacheManager.getIndex(getContext(), mBean.getData().getId(), 0);
			if (index == 0) {
				return;
			}
			if (null == mRecyclerView) {
				return;
			}
			
			mRecyclerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The view may be gone by the time the delayed task runs.
					if (null == mRecyclerView) {
						return;
					}
					
					mRecyclerView.scrollBy(0, index - mScrollY);
				}
			}, 250);
		}
	}

	public void onScrollToCommentView() {
		mRecyclerView.scrollToPosition(1);
	}

	/**
	 * Saves the offset under the same id and second argument (0) that onPageFinished reads, before
	 * the base class tears down.
	 */
	@Override
	public void onDestroy() {
		if (null != mBean && mBean.getData().getId() > 0) {
			ReadedIndexCacheManager.saveIndex(getContext(), mBean.getData().getId(), 0, mScrollY);
		}
		super.onDestroy();
	}
	@Override
	public int getLayoutId() {
		return R.layout.fragment_details_common;
	}
	
	/**
	 * Inflates the header layout into itself (attachToRoot true), so the ids looked up in
	 * initWidget are its children.
	 */
	private static class DetailHeaderView extends AutoScrollView {
		
		public DetailHeaderView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.layout_wenzheng_detail_header, this,
					true);
		}
		
	}
	
	@Override
	public void onItemClick(int position, long itemId) {
		
	}
}
