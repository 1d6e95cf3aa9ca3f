/*
 * Shows the child columns of one column as a four-column grid and opens the right screen when an
 * entry is tapped. newInstance stores the column id in the arguments, and initBundle reads it
 * back. initWidget converts it to an int, builds the ChannelGridPresenter before calling the base
 * initWidget, and then shows any cached list at once. The presenter's constructor also passes
 * itself to this fragment's setPresenter.
 */
package com.quararen.yum.kd358e.module.channel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.NewsCateBean;
import com.quararen.yum.kd358e.module.channel.activities.ChannelGridActivity;
import com.quararen.yum.kd358e.module.channel.activities.ChannelNewsActivity;
import com.quararen.yum.kd358e.module.channel.adapter.ChannelGridAdapter;
import com.quararen.yum.kd358e.module.channel.contract.ChannelGridContract;
import com.quararen.yum.kd358e.module.channel.presenter.ChannelGridPresenter;
import com.quararen.yum.kd358e.module.special.activities.SpecialActivity;
import com.quararen.yum.kd358e.utils.StringUtils;

public class ChannelGridFragment extends BaseRecyclerFragment<ChannelGridContract.Presenter, NewsCateBean.DataBean> implements ChannelGridContract.View {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Column id as a string from the arguments; StringUtils.toInt converts it when the presenter
     * is created.
     */
    private String mColumnId;

    public ChannelGridFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mColumnId = bundle.getString(ARG_PARAM1);
    }

    @Override
    protected void initWidget(View root) {
        // The presenter is built before super.initWidget, so mPresenter is already set when the
        // base initWidget runs.
        mPresenter = new ChannelGridPresenter(StringUtils.toInt(mColumnId),this);
        super.initWidget(root);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // loadCache calls onRefreshSuccess and onComplete only when a cache entry exists;
        // otherwise nothing is shown until a refresh.
        if (null != mPresenter) {
            ((ChannelGridPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected BaseRecyclerAdapter<NewsCateBean.DataBean> getAdapter() {
        return new ChannelGridAdapter(mContext,2);
    }

    @Override
    protected void onItemClick(NewsCateBean.DataBean dataBean, int position) {
        // The checks run in order, so type 11 wins even when the entry has children. Entries with
        // children open another grid, and every other entry opens its news list.
        if (dataBean.getContent_type() == 11) { // 11: 专题栏目，打开该栏目的专题列表
            SpecialActivity.show(getContext(), "" + dataBean.getId(), dataBean.getName());
            return;
        }
        // getChildren() is called without a null check, so every entry that is not type 11 must
        // carry a children list, even an empty one.
        if (dataBean.getChildren().size() > 0) { // 有子栏目：打开子栏目宫格
            Intent grid = new Intent(getContext(), ChannelGridActivity.class);
            // The child grid receives the id and name as extras under channelId and channelName;
            // ChannelGridActivity must read the same keys.
            grid.putExtra("channelId", dataBean.getId());
            grid.putExtra("channelName", dataBean.getName());
            startActivity(grid);
            return;
        }
        Intent intent = new Intent(getContext(), ChannelNewsActivity.class);
        Bundle bundle = new Bundle();
        // The whole entry is passed serialized under cateBean, so NewsCateBean.DataBean must
        // remain Serializable.
        bundle.putSerializable("cateBean", dataBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param columnId the column whose sub-columns the grid shows.
     * @return A new instance of fragment ChannelGridFragment.
     */
    public static ChannelGridFragment newInstance(String columnId) {
        // The column id goes in the arguments rather than a constructor parameter because
        // arguments survive when the system recreates the fragment.
        ChannelGridFragment fragment = new ChannelGridFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, columnId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }
}
