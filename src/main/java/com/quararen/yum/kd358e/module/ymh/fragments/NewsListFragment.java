/*
 * Shows a paged list of news items for one ymh id and column id given as fragment arguments.
 * initBundle reads both ids, initWidget builds a NewsListPresenter with them and loads its cache,
 * and a tap opens the item's detail and redraws that row.
 */
package com.quararen.yum.kd358e.module.ymh.fragments;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.module.ymh.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.module.ymh.contract.NewsListContract;
import com.quararen.yum.kd358e.module.ymh.presenter.NewsListPresenter;
import com.quararen.yum.kd358e.utils.SPUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

public class NewsListFragment extends BaseRecyclerFragment<NewsListContract.Presenter, NewsItem.DataBean> implements NewsListContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private BaseApplication.ReadState mReadState;
    private int ymhId;
    private String columnid;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        ymhId = bundle.getInt(ARG_PARAM1);
        columnid = bundle.getString(ARG_PARAM2);
    }
    public static NewsListFragment newInstance(int ymhId , String columnId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, ymhId);
        args.putString(ARG_PARAM2 , columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<NewsItem.DataBean> getAdapter() {
        // Reads a boolean preference, default false, and passes it as the adapter's third
        // argument.
        boolean isSave = (Boolean) SPUtils.get(getContext(),"省流量模式", false);
        return new NewsItemAdapter(mContext, 2, isSave);
    }

    @Override
    protected void initWidget(View root) {
        // The presenter is created before super.initWidget, so it already exists during base
        // setup, and it uses ymhId and columnid, which must have been read from the bundle by
        // then.
        mPresenter = new NewsListPresenter(this,ymhId,columnid);
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");
        // The cast means mPresenter must be a NewsListPresenter here, which holds because it was
        // assigned one above.
        if (mPresenter != null) {
            ((NewsListPresenter)mPresenter).loadCache();
        }

        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(NewsItem.DataBean bean, int position) {
        // Opens the detail by item id, records "article_" plus that id in the read state and
        // redraws just that row.
        UIHelper.showYmhNewsDetail(getContext(), bean.getId());
        mReadState.put("article_" + bean.getId());
        mAdapter.updateItem(position);
    }


    @Override
    public void onRefreshing() {
        super.onRefreshing();
    }
}
