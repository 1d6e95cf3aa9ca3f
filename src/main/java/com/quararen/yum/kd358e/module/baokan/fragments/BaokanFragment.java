/*
 * Shows a list of BaokanBean.DataBean items in the shared recycler fragment. It wires a
 * BaokanPresenter to this view, fills the list from cache once the base setup is done, and opens a
 * tapped item through UIHelper.showBaozhi.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.BaokanBean;
import com.quararen.yum.kd358e.module.baokan.adapter.BaokanAdapter;
import com.quararen.yum.kd358e.module.baokan.contract.BaokanContract;
import com.quararen.yum.kd358e.module.baokan.presenter.BaokanPresenter;
import com.quararen.yum.kd358e.utils.UIHelper;

public class BaokanFragment extends
        BaseRecyclerFragment<BaokanContract.Presenter, BaokanBean.DataBean> implements BaokanContract.View {
    public static BaokanFragment newInstance() {
        return new BaokanFragment();
    }

    @Override
    protected BaseRecyclerAdapter<BaokanBean.DataBean> getAdapter() {
        return new BaokanAdapter(getContext(), 2);
    }

    @Override
    protected void initWidget(View root) {
        // mPresenter is assigned before super.initWidget runs, so any use of it in the base setup
        // finds it set rather than null.
        mPresenter = new BaokanPresenter(this);
        super.initWidget(root);
        if (mPresenter != null)
            ((BaokanPresenter) mPresenter).loadCache();
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(BaokanBean.DataBean object, int position) {
        UIHelper.showBaozhi(getContext(), object);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }
}
