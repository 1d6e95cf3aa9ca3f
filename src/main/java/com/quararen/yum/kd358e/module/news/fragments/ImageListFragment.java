/*
 * Shows a column's news items as a list, or as a two-column staggered grid when the list type is
 * 5. newInstance writes the column id and type as arguments. initWidget creates a NewsPresenter
 * for that column, runs the base setup, loads cached items and fetches the "sub_list" read-state
 * store. Clicking an item opens it, records it as read and redraws its row.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.media.Util;
import com.quararen.yum.kd358e.module.news.adapter.ImageItemAdapter;
import com.quararen.yum.kd358e.module.news.contract.NewsContract;
import com.quararen.yum.kd358e.module.news.presenter.NewsPresenter;
import com.quararen.yum.kd358e.module.news.widget.service.RecServiceView;

public class ImageListFragment extends BaseRecyclerFragment<NewsContract.Presenter, NewsItem.DataBean>
        implements NewsContract.View {
    private String columnid;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private int listType;
    private BaseApplication.ReadState mReadState;
    private RecServiceView mHeaderView;

    @Override
    protected void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        // arguments must not be null here, or getString throws NullPointerException.
        columnid = arguments.getString(ARG_PARAM1);
        listType = arguments.getInt(ARG_PARAM2);
    }

    public static ImageListFragment newInstance(String columnId, int type) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        args.putInt(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View v) {
        // The presenter is assigned before super.initWidget, so it already exists while the base
        // setup runs.
        mPresenter = new NewsPresenter(this, columnid);
        super.initWidget(v);
        mReadState = BaseApplication.getReadState("sub_list");
        if (mPresenter != null) {
            ((NewsPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);

        if (listType == 5) {
            // 6dp is converted to pixels and used as equal padding on all four sides, for the grid
            // layout only.
            int pad = Util.dipTopx(mContext, 6.f);
            mRecyclerView.setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
        return new ImageItemAdapter(mContext, 2, listType);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (listType == 5) {
            // Two vertical columns with staggered heights. Every other type gets a single-column
            // LinearLayoutManager.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            return new LinearLayoutManager(mContext);
        }

    }

    @Override
    protected void onItemClick(NewsItem.DataBean data, int position) {
        NewsItem.enterNews(getContext(), data);
        // The key is "article_" plus the item id, so id 42 gives "article_42" in the "sub_list"
        // read state.
        mReadState.put("article_" + data.getId());
        // Rebinds only the clicked position, so that row is redrawn after its read state is
        // recorded.
        mAdapter.updateItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }
}
