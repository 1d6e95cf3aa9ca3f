/*
 * Shows one group of a special-topic page as a plain vertical list of news items, with the group
 * passed through instantiate as a Serializable argument. initWidget fills a NewsItemAdapter with
 * the group's items, but only when a group was passed; otherwise the recycler gets no adapter. A
 * click opens the news item and marks it read, skipping rows that have no positive id.
 */
package com.quararen.yum.kd358e.module.news.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;
import com.quararen.yum.kd358e.module.news.adapter.NewsItemAdapter;
import com.quararen.yum.kd358e.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

//专题  分组 列表
public class SpecialTypeThreeFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    private NewsItemAdapter mAdapter;
    /**
     * Set from the arguments in initBundle; it stays null when the bundle has no group.
     */
    SpecialDetailBean.DataBean.GroupBean groupBean;
    public static final String param_groupbean = "param_groupbean";
    private BaseApplication.ReadState mReadState;
    /**
     * Starts empty and is replaced by the group's own item list in initWidget.
     */
    List<NewsItem.DataBean> mNewsList = new ArrayList<>();

    public static Fragment instantiate(SpecialDetailBean.DataBean.GroupBean groupBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(param_groupbean, groupBean);
        Fragment fragment = new SpecialTypeThreeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // The Serializable argument is cast back to the group type written by instantiate.
        groupBean = (SpecialDetailBean.DataBean.GroupBean) bundle.getSerializable(param_groupbean);
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");
        if (groupBean!=null){
            mNewsList = groupBean.getItems();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
            // The adapter gets 0 and the list type 1, unlike the main news list, which passes 3
            // and its own list type.
            mAdapter = new NewsItemAdapter(getContext(), 0, dataSavingMode,1);
            // The adapter is cleared first so that only this group's items are shown.
            mAdapter.clear();
            mAdapter.addAll(mNewsList);
            mRecyclerView.setAdapter(mAdapter);
            // The fragment itself handles clicks through onItemClick below.
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(int position, long itemId) {
        NewsItem.DataBean item = mAdapter.getItem(position);
        // Rows with id 0 or below, such as a -7 placeholder row, are ignored, so nothing opens and
        // nothing is marked read.
        if (item!=null&&item.getId()>0){
            NewsItem.enterNews(getContext(),item);
            mReadState.put("article_" + item.getId());
            mAdapter.updateItem(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recycler;
    }
}
