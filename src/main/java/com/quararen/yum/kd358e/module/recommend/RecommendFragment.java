/*
 * Fragment that shows one news column's recommendation list with a banner header and inline video
 * rows. It reads the column id from its arguments, builds a RecPresenter for it and shows cached
 * data once the base class has set up the widgets. Refreshes also reload the header's service
 * data. Video playback in the adapter is paused on onPause and on onFragmentPause, and stopped on
 * destroy.
 */
package com.quararen.yum.kd358e.module.recommend;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.banner.HeaderView;
import com.quararen.yum.kd358e.module.banner.NewsHeaderView;
import com.quararen.yum.kd358e.module.video.FragmentLifecycle;
import com.quararen.yum.kd358e.utils.SPUtils;

public class RecommendFragment extends BaseRecyclerFragment<RecContract.Presenter, NewsItem.DataBean>
        implements RecContract.View, FragmentLifecycle {
    private static final String ARG_PARAM1 = "param1";
    private HeaderView mHeaderView;
    private BaseApplication.ReadState mReadState;
    private  String columnid;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        columnid = bundle.getString(ARG_PARAM1);
    }

    /**
     * Stores the column id under ARG_PARAM1, which initBundle reads back into columnid before
     * initWidget builds the presenter.
     */
    public static RecommendFragment newInstance(String columnId) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
     // Reads the saved data-saving preference, defaulting to false, and hands it to the adapter.
     boolean saveDataModel = (Boolean) SPUtils.get(getContext(), "省流量模式", false);
     return new RecNewsItemAdapter(mContext, 3, saveDataModel);
    }

    @Override
    protected void initHeader() {
        mHeaderView = new NewsHeaderView(getActivity(), getImgLoader(), 1);
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void hokeSetHeaderView() {
        mAdapter.setHeaderView(mHeaderView);
    }

    @Override
    protected void initWidget(View view) {
        //在用mPresenter之前要把他先初始化好
        mPresenter = new RecPresenter(this, columnid);
        super.initWidget(view);
        mReadState = BaseApplication.getReadState("sub_list");
        if (mPresenter != null) {
            ((RecPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(NewsItem.DataBean bean, int position) {
        NewsItem.enterNews(getContext(), bean);
        // Marks the article as read under the key article_<id>, then redraws only that row so that
        // its read state shows.
        mReadState.put("article_" + bean.getId());
        mAdapter.updateItem(position);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        ((NewsHeaderView) mHeaderView).refreshService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the current video instead of pausing it because the fragment is being destroyed;
        // mAdapter is checked because it may never have been created.
        if (mAdapter != null) {
            ((RecNewsItemAdapter) mAdapter).stopCurVideoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            ((RecNewsItemAdapter) mAdapter).pauseCurVideoView(true);
        }
    }

    /**
     * Pauses the current video the same way onPause does, for pause events that arrive through
     * FragmentLifecycle.
     */
    @Override
    public void onFragmentPause() {
        if (mAdapter != null) {
            ((RecNewsItemAdapter) mAdapter).pauseCurVideoView(true);
        }
    }
}
