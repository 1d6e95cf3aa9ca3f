/*
 * Shows the categories for one type number as a list, through a ZwTypePresenter, and opens the
 * item list for a category when it is tapped. The type comes in through the "param1" argument. It
 * decides the adapter and the layout, where type 3 uses ZwTypeBmbsAdapter and keeps the base
 * layout, and any other type uses a four-column grid. initWidget creates the presenter before the
 * base setup and then asks it to load cached data.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.module.zhengwu.adapter.ZwTypeAdapter;
import com.quararen.yum.kd358e.module.zhengwu.adapter.ZwTypeBmbsAdapter;
import com.quararen.yum.kd358e.module.zhengwu.contract.ZwTypeContract;
import com.quararen.yum.kd358e.module.zhengwu.presenter.ZwTypePresenter;
import com.quararen.yum.kd358e.utils.UIHelper;

public class ZwTypeFragment extends BaseRecyclerFragment<ZwTypeContract.Presenter, ZwTypeBean.DataBean> implements ZwTypeContract.View {
    private static final String ARG_PARAM1 = "param1";

    private int mType;

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mType = bundle.getInt(ARG_PARAM1);
    }

    public static ZwTypeFragment newInstance(int type) {
        ZwTypeFragment fragment = new ZwTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<ZwTypeBean.DataBean> getAdapter() {
        // Type 3 gets its own adapter; all other types share ZwTypeAdapter. Both show only a
        // footer as an extra row.
        if (mType == 3) {
            return new ZwTypeBmbsAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
        }
        return new ZwTypeAdapter(mContext, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected void onItemClick(ZwTypeBean.DataBean dataBean, int position) {
        // Passes mType along, so the item list knows whether the category id is a department or a
        // type.
        UIHelper.showZwItemList(getContext(), dataBean, mType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initWidget(View root) {
        // The presenter depends on mType, so initBundle must already have run.
        mPresenter = new ZwTypePresenter(mType, this);
        super.initWidget(root);
        // Types other than 3 are laid out in four columns; type 3 keeps whatever layout manager
        // the base set.
        if (mType!=3) {
            this.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
        if (mPresenter != null)
            ((ZwTypePresenter) mPresenter).loadCache();
        mRefreshLayout.setBottomCount(2);
    }

}
