/*
 * Shows a refreshable list of news items for one column, with its settings passed through
 * newInstance and read back in initBundle. initWidget creates a NewsPresenter for the column
 * before the base setup runs, then loads cached items and, when the shuffling flag is 1, requests
 * the shuffling data. The presenter's results arrive in onRefreshSuccess, which may put a
 * placeholder row first, and in getSuffringSuccess, which inserts one row holding the shuffling
 * items into the adapter's list. The header built in initHeader is attached by hokeSetHeaderView,
 * and the pause and destroy callbacks pause or stop the adapter's current video.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.banner.HeaderView;
import com.quararen.yum.kd358e.module.banner.NewsHeaderView;
import com.quararen.yum.kd358e.module.news.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.module.news.contract.NewsContract;
import com.quararen.yum.kd358e.module.news.presenter.NewsPresenter;
import com.quararen.yum.kd358e.module.video.FragmentLifecycle;
import com.quararen.yum.kd358e.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseRecyclerFragment<NewsContract.Presenter, NewsItem.DataBean>
        implements NewsContract.View,FragmentLifecycle {
    /**
     * Column id from the arguments; it is given to the presenter and compared against "245" when a
     * refresh succeeds.
     */
    private String columnid;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_SHOW_SHUFFLING= "ARG_SHOW_SHUFFLING";
    private BaseApplication.ReadState mReadState;
    private HeaderView mHeaderView;
    private int position;
    private int extraType;
    private int listType;
    /**
     * Only the value 1 turns on shuffling loads, both at setup and after every successful refresh;
     * any other value skips them.
     */
    private int show_shuffling =0;

    /**
     * The keys must match those written in newInstance; a missing int argument reads as 0 and a
     * missing column id as null.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        columnid = bundle.getString(ARG_PARAM1);
        position = bundle.getInt(ARG_PARAM2);
        extraType = bundle.getInt(ARG_PARAM3);
        show_shuffling = bundle.getInt(ARG_SHOW_SHUFFLING);
        listType = bundle.getInt(ARG_PARAM4);
    }

    public static NewsListFragment newInstance(String columnId, int position, int extraType, int listType, int show_shuffling) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        args.putInt(ARG_PARAM2, position);
        args.putInt(ARG_PARAM3, extraType);
        args.putInt(ARG_PARAM4, listType);
        args.putInt(ARG_SHOW_SHUFFLING, show_shuffling);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
        // The saved preference is read each time an adapter is built and defaults to false when it
        // was never stored.
        boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        NewsItemAdapter adapter = new NewsItemAdapter(mContext, 3, dataSavingMode,listType);
        return adapter;
    }

    @Override
    protected void initHeader() {
        // onRefreshing casts this header to NewsHeaderView, so it must stay the type created here.
        mHeaderView = new NewsHeaderView(getActivity(), getImgLoader(),extraType);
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
        // The presenter is assigned before super.initWidget, so it is already set when the base
        // class runs its setup.
        mPresenter = new NewsPresenter(this,columnid);
        super.initWidget(view);
        // Read marks are kept under the "sub_list" state that the other list fragments also use.
        mReadState = BaseApplication.getReadState("sub_list");
        if (mPresenter!=null){
            ((NewsPresenter) mPresenter).loadCache();
            if (show_shuffling==1)
                ((NewsPresenter) mPresenter).loadShuffing();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(NewsItem.DataBean item, int position) {
        NewsItem.enterNews(getContext(), item);
        // An item with id 42 is stored as "article_42"; updateItem then redraws only that row.
        mReadState.put("article_" + item.getId());
        mAdapter.updateItem(position);
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        // Only extraType 1 refreshes the header's service data alongside the list.
        if (extraType==1){
            ((NewsHeaderView)mHeaderView).refreshService();
        }
    }

    @Override
    public void onRefreshSuccess(List<NewsItem.DataBean> newsList) {
        // Shuffling data is requested again after each refresh, so getSuffringSuccess can insert
        // its row into the newly loaded list.
        if (mPresenter!=null&&show_shuffling==1){
            ((NewsPresenter) mPresenter).loadShuffing();
        }
        // For column "245" a row with id -7 goes first: ten fetched items become eleven rows, with
        // the placeholder at index 0.
        if ("245".equals(columnid)){
            NewsItem.DataBean mediaAccountRow = new NewsItem.DataBean();
            List<NewsItem.DataBean> list = new ArrayList<>();
            mediaAccountRow.setId(-7);
            list.add(mediaAccountRow);
            list.addAll(newsList);
            newsList = list;
        }
        mAdapter.resetItem(newsList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its adapter was built.
        if (mAdapter!=null){
            ((NewsItemAdapter)mAdapter).stopCurVideoView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter!=null){
            ((NewsItemAdapter)mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public void onFragmentPause() {
        if (mAdapter!=null){
            ((NewsItemAdapter)mAdapter).pauseCurVideoView(true);
        }
    }

    @Override
    public void getSuffringSuccess(List<NewsItem.DataBean> newsList) {
        // When the list is still empty the received shuffling items are dropped, not held for
        // later.
        if (mAdapter != null && mAdapter.getItems().size() > 0) {
            NewsItem.DataBean shufflingRow = new NewsItem.DataBean();
            // The row carries the received items as its data bean list and is marked by the
            // adapter's VIEW_SUFFLING id.
            shufflingRow.setId(NewsItemAdapter.VIEW_SUFFLING);
            shufflingRow.setDataBeanList(newsList);
            if (((NewsPresenter)mPresenter).isHasImgHead()){
                // With an image head the index is capped at the list size: one item puts the row
                // at index 1, the end; five items put it at index 2.
                mAdapter.getItems().add(Math.min(2, mAdapter.getItems().size()), shufflingRow);
            } else {
                mAdapter.getItems().add(1, shufflingRow);
            }
            // The list was changed directly, so the whole adapter is told to redraw.
            mAdapter.notifyDataSetChanged();
        }
    }
}
