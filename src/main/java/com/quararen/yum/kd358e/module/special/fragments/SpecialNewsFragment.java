/*
 * Shows the articles of one special topic, flattened into a single list for NewsItemAdapter. The
 * topic arrives as a serialized SpecialDetailBean.DataBean in the arguments, and initBundle reads
 * it together with the layout mode content_type. initWidget walks the topic's groups, adding a
 * title row for each group. After that row it adds either the group's articles or one combined row
 * that carries the whole group. Title and combined rows use negative ids, so onItemClick opens
 * only real articles and records them as read in the shared "sub_list" read state.
 */
package com.quararen.yum.kd358e.module.special.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 专题新闻
 */
public class SpecialNewsFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    public static final String param_content_type = "content_type" ;
    private SpecialDetailBean.DataBean SpecialDetail;
    private NewsItemAdapter mAdapter;
    private List<NewsItem.DataBean> mNewsList;
    private BaseApplication.ReadState mReadState ;
    private int  content_type =1;

    public static Fragment instantiate(SpecialDetailBean.DataBean special) {
        Bundle args = new Bundle();
        args.putSerializable("detailBean", special);
        Fragment fragment = new SpecialNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment instantiate(SpecialDetailBean.DataBean special ,int content_type) {
        Bundle args = new Bundle();
        args.putSerializable("detailBean", special);
        args.putInt(param_content_type , content_type);
        Fragment fragment = new SpecialNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        SpecialDetail = (SpecialDetailBean.DataBean) bundle.getSerializable("detailBean");
        // Without the mode argument, as from the one-argument instantiate, content_type falls back
        // to 1.
        this.content_type = bundle.getInt(param_content_type,1);
        // The list is created here, before initWidget fills it, and stays empty when no detail was
        // passed.
        mNewsList = new ArrayList<>();

    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mReadState = BaseApplication.getReadState("sub_list");
        if (SpecialDetail != null) {
            NewsItem.DataBean newsItemBean;
            NewsItem.DataBean newsItemTwo;
            NewsItem.DataBean newsItemThree;

            int index =1 ;
            for (SpecialDetailBean.DataBean.GroupBean groupBean : SpecialDetail.getGroup()) {
                newsItemBean = new NewsItem.DataBean();
                // Id -1 marks the group title row; its text falls back to a fixed default when the
                // group has no name.
                newsItemBean.setId(-1);
                newsItemBean.setTitle(TextUtils.isEmpty(groupBean.getName()) ? "新闻" : groupBean.getName());
                mNewsList.add(newsItemBean);

                // In mode 2, index alternates. Odd values let the group expand normally and step
                // index up. Even values turn the group into one -200 row and skip the rest of the
                // loop. Starting from 1, groups 1, 3 and 5 expand, and groups 2, 4 and 6 are
                // combined.
                if(content_type==2)
                {
                    Log.d("AppMonitor", "initWidget: 已执行");
                    newsItemTwo = new NewsItem.DataBean();
                    if (index%2==0 ){
                        index = DealSpecialTypeTwo(index, groupBean, newsItemTwo);
                        continue;
                    }else {
                        index++ ;
                    }
                }
                // Group id 641 becomes one -201 row and 643 one -202 row; every other group adds
                // its articles one by one after its title row.
                if (groupBean.getId()== 641){
                    newsItemThree = new NewsItem.DataBean();
                    DealSpecialTypeThree(groupBean, newsItemThree);
                }else if(groupBean.getId()== 643){
                    newsItemThree = new NewsItem.DataBean();
                    DealSpecialTypeFour(groupBean, newsItemThree);
                } else{
                    for (NewsItem.DataBean itemsBean : groupBean.getItems()) {
                        mNewsList.add(itemsBean);
                    }
                }
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The data-saving flag defaults to false when it was never stored.
        boolean dataSavingMode = (boolean) SPUtils.get(getContext(), "省流量模式", false);
        mAdapter = new NewsItemAdapter(getContext(), 0,dataSavingMode,1);
        // The adapter is emptied before the prepared list is added, so it holds only this topic's
        // rows.
        mAdapter.clear();
        mAdapter.addAll(mNewsList);
        mAdapter.setBackGroundColor(R.color.special_item_bg) ;
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     *第二种专题样式：N列
     *
     * @param index
     * @param groupBean
     * @param newsItemTwo
     * @return
     */

    private int DealSpecialTypeTwo(int index, SpecialDetailBean.DataBean.GroupBean groupBean, NewsItem.DataBean newsItemTwo) {
        // Like the other Deal methods, this needs the group to have at least one item, because the
        // combined row's title is taken from the first. The returned index is one higher, so the
        // next group is odd and expands.
        newsItemTwo.setId(-200);
        newsItemTwo.setmNewsList(groupBean.getItems());
        newsItemTwo.setTitle(groupBean.getItems().get(0).getTitle());
        mNewsList.add(newsItemTwo);
       return ++index;
    }

    /**
     * 第三种专题样式：左大右小 一组组显示
     *
     * @param groupBean
     * @param newsItemThree
     */

    private void DealSpecialTypeThree(SpecialDetailBean.DataBean.GroupBean groupBean , NewsItem.DataBean newsItemThree) {
        // Same shape as the -200 row but with id -201; the whole item list travels inside the one
        // row.
        newsItemThree.setId(-201);
        newsItemThree.setmNewsList(groupBean.getItems());
        newsItemThree.setTitle(groupBean.getItems().get(0).getTitle());
        mNewsList.add(newsItemThree);
    }

    /**
     * 第四种专题样式：左大右小 两组组显示
     *
     * @param groupBean
     * @param newsItemFour
     */
    private void DealSpecialTypeFour(SpecialDetailBean.DataBean.GroupBean groupBean , NewsItem.DataBean newsItemFour) {
        newsItemFour.setId(-202);
        newsItemFour.setmNewsList(groupBean.getItems());
        newsItemFour.setTitle(groupBean.getItems().get(0).getTitle());
        mNewsList.add(newsItemFour);
    }




    /**
     * RecyclerView的点击事件，跳转对应的页面
     *
     * @param position item的位置
     */
    @Override
    public void onItemClick(int position, long l) {
        NewsItem.DataBean newsItemBean = mAdapter.getItem(position);
        // Only positive ids are articles; title rows and combined rows are ignored.
        if (newsItemBean != null && newsItemBean.getId() > 0) {
            NewsItem.enterNews(getContext(), newsItemBean);
            // The article is marked read under "article_" plus its id, then its row is refreshed.
            mReadState.put("article_" + newsItemBean.getId());
            mAdapter.updateItem(position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recycler;
    }

}
