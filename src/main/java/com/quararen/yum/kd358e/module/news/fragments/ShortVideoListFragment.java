/*
 * Shows one column's short videos in a two-column staggered grid, with the column id passed
 * through newInstance and read back in initBundle. initWidget creates a NewsPresenter for the
 * column before the base setup, pads the recycler and loads cached items. A click opens the
 * short-video detail screen with the column id, the clicked position and the adapter's whole item
 * list, then marks the item read and redraws its row.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.media.Util;
import com.quararen.yum.kd358e.module.news.adapter.ShortVideoItemAdapter;
import com.quararen.yum.kd358e.module.news.contract.NewsContract;
import com.quararen.yum.kd358e.module.news.presenter.NewsPresenter;
import com.quararen.yum.kd358e.utils.SPUtils;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

//小视频类型列表
public class ShortVideoListFragment extends BaseRecyclerFragment<NewsContract.Presenter, NewsItem.DataBean>
        implements NewsContract.View {
    private static final String ARG_PARAM1 = "param1";
    private String columnid;
    private BaseApplication.ReadState mReadState;


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Left null when no column id was passed.
        columnid = bundle.getString(ARG_PARAM1);
    }

    public static ShortVideoListFragment newInstance(String columnId) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View view) {
        mPresenter = new NewsPresenter(this, columnid);
        super.initWidget(view);
        // A 6 dp value is converted to pixels and applied on all four sides of the grid.
        int padding = Util.dipTopx(mContext, 6f);
        mRecyclerView.setPadding(padding , padding, padding, padding);
        mReadState = BaseApplication.getReadState("sub_list");
        if (mPresenter != null) {
            ((NewsPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
        // The saved preference defaults to false when it was never stored.
        boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        ShortVideoItemAdapter adapter = new ShortVideoItemAdapter(mContext, 2, dataSavingMode);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical spans, matching the 2 given to the adapter.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected void onItemClick(NewsItem.DataBean item, int position) {
        if (item!=null){
            // The column id is turned into an int here; the detail screen gets the full list along
            // with the clicked position.
            UIHelper.showShortVideoDetail(getContext(), StringUtils.toInt(columnid),position,mAdapter.getItems());
            // The read mark uses the same "article_<id>" form as the other list fragments, then
            // only that row is redrawn.
            mReadState.put("article_" + item.getId());
            mAdapter.updateItem(position);
        }
    }
}
