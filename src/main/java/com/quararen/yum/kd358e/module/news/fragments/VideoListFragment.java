/*
 * Shows one column's video list, with the column id passed through newInstance. Only column "209"
 * gets a RecServiceView header: isShowHeader decides whether initHeader creates it, whether
 * hokeSetHeaderView attaches it, whether onRefreshing reloads its service data and which value the
 * adapter gets. initWidget creates the presenter before the base setup and then loads cached
 * items. The pause and destroy callbacks pause or stop the adapter's current video.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.news.adapter.VideoItemAdapter;
import com.quararen.yum.kd358e.module.news.contract.NewsContract;
import com.quararen.yum.kd358e.module.news.presenter.NewsPresenter;
import com.quararen.yum.kd358e.module.news.widget.service.RecServiceView;
import com.quararen.yum.kd358e.module.video.FragmentLifecycle;
import com.quararen.yum.kd358e.utils.SPUtils;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseRecyclerFragment<NewsContract.Presenter, NewsItem.DataBean>
        implements NewsContract.View, FragmentLifecycle {
    private static final String ARG_PARAM1 = "param1";
    private String mColumnId;
    private BaseApplication.ReadState mReadState;
    /**
     * Stays null for every column except "209", so getHeaderView returns null for them.
     */
    private RecServiceView mHeaderView;


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Left null when no column id was passed.
        mColumnId = bundle.getString(ARG_PARAM1);
    }

    public static VideoListFragment newInstance(String columnId) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View view) {
        mPresenter = new NewsPresenter(this, mColumnId);
        super.initWidget(view);
        mReadState = BaseApplication.getReadState("sub_list");
        if (mPresenter != null) {
            ((NewsPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    private boolean isShowHeader() {
        // An exact string match; a null column id gives false.
        return "209".equals(mColumnId);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        // The header is reloaded together with the list, with false passed to its request.
        if (isShowHeader()&&mHeaderView!=null){
            mHeaderView.requestService(false);
        }
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
        boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        // The header column gets 3 and every other column gets 2.
        if (isShowHeader()){
            VideoItemAdapter adapter = new VideoItemAdapter(mContext, 3, dataSavingMode);
            return adapter;
        } else {
            VideoItemAdapter adapter = new VideoItemAdapter(mContext, 2, dataSavingMode);
            return adapter;
        }
    }

    @Override
    protected void initHeader() {
        if (isShowHeader()){
            // The header is created only for the header column.
            mHeaderView = new RecServiceView(getActivity(), 31);
        }
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void hokeSetHeaderView() {
        if (isShowHeader()){
            // Attached only when initHeader built it, so the adapter never gets a null header from
            // here.
            mAdapter.setHeaderView(mHeaderView);
        }
    }

    @Override
    protected void onItemClick(NewsItem.DataBean item, int position) {
        NewsItem.enterNews(getContext(), item);
        // The read mark uses the "article_<id>" form under the shared "sub_list" state, then only
        // that row is redrawn.
        mReadState.put("article_" + item.getId());
        mAdapter.updateItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its adapter was built.
        if (mAdapter != null) {
            ((VideoItemAdapter) mAdapter).stopCurVideoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            ((VideoItemAdapter) mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public void onFragmentPause() {
        // Does the same pause as onPause, reached through FragmentLifecycle rather than the system
        // lifecycle.
        if (mAdapter != null) {
            ((VideoItemAdapter) mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }
}
