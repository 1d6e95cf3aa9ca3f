/*
 * Shows one activity list, chosen by a type string, in the shared recycler fragment. newInstance
 * puts the type into the arguments, initBundle reads it back, and initWidget converts it to an int
 * for ActPresenter, then asks the presenter to show any cached list. Tapping a row opens that
 * activity's detail by its id.
 */
package com.quararen.yum.kd358e.module.act.fragments;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.ActBean;
import com.quararen.yum.kd358e.module.act.adapter.ActItemAdapter;
import com.quararen.yum.kd358e.module.act.contract.ActContract;
import com.quararen.yum.kd358e.module.act.presenter.ActPresenter;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UIHelper;

/**
 * 活动fragment
 */

public class ActFragment extends BaseRecyclerFragment<ActContract.Presenter, ActBean.DataBean>
        implements ActContract.View {

    private static final String ARG_PARAM1 = "param1";
    private String mType;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mType = bundle.getString(ARG_PARAM1);
    }

    public ActFragment() {

    }

    /**
     * Use this factory rather than the bare constructor, since mType is only read from the
     * arguments it stores.
     */
    public static ActFragment newInstance(String type) {
        ActFragment fragment = new ActFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<ActBean.DataBean> getAdapter() {
        return new ActItemAdapter(mContext, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initWidget(View root) {
        // The presenter is created before the base setup runs, so mPresenter is already set by
        // then; its constructor also registers itself with this view.
        mPresenter = new ActPresenter(this, StringUtils.toInt(mType));
        super.initWidget(root);
        if (mPresenter != null) {
            ((ActPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(ActBean.DataBean item, int position) {
        UIHelper.showActDetail(getContext(), item.getId());
    }

}
