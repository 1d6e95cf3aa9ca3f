/*
 * Shows the special topics of one type in a refreshable recycler list. newInstance stores the type
 * id in the arguments, and initBundle reads it back. initWidget then builds a SpecialPresenter for
 * that type before the base setup runs, and afterwards asks it to load cached data. Tapping a row
 * opens that topic's detail page by its id.
 */
package com.quararen.yum.kd358e.module.special.fragments;

import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerAdapter;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.model.entities.SpecialBean;
import com.quararen.yum.kd358e.module.special.adapter.SpecialAdapter;
import com.quararen.yum.kd358e.module.special.contract.SpecialContract;
import com.quararen.yum.kd358e.module.special.presenter.SpecialPresenter;
import com.quararen.yum.kd358e.utils.UIHelper;

/**
 * 专题列表
 */

public class SpecialFragment extends BaseRecyclerFragment<SpecialContract.Presenter, SpecialBean.DataBean>
        implements SpecialContract.View {

    private static final String ARG_PARAM1 = "param1";
    private String mTypeId;

    public SpecialFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param typeId Parameter 1.
     * @return A new instance of fragment SpecialFragment.
     */
    public static SpecialFragment newInstance(String typeId) {
        SpecialFragment fragment = new SpecialFragment();
        Bundle args = new Bundle();
        // Stored under ARG_PARAM1 so initBundle can read it back, including when the fragment is
        // recreated from its arguments.
        args.putString(ARG_PARAM1, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter<SpecialBean.DataBean> getAdapter() {
        return new SpecialAdapter(getContext(), 2);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mTypeId = bundle.getString(ARG_PARAM1);
    }

    @Override
    protected void initWidget(View root) {
        // mTypeId must already be set by initBundle, and the presenter is assigned before
        // super.initWidget runs.
        mPresenter = new SpecialPresenter(mTypeId, this);
        super.initWidget(root);

        if(mPresenter != null) {
            ((SpecialPresenter) mPresenter).loadCache();
        }
        mRefreshLayout.setBottomCount(2);
    }

    @Override
    protected void onItemClick(SpecialBean.DataBean item, int position) {
        UIHelper.showSpecial(getContext(), item.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_common;
    }
}
