/*
 * Shows the materials list of one detail record in a vertical list. The record comes serialized
 * under the "zwDetail" argument and is read back in initBundle. initWidget then fills a new
 * ZwMeterialInfoAdapter with its getMeterial() entries.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;
import com.quararen.yum.kd358e.module.zhengwu.adapter.ZwMeterialInfoAdapter;

public class ZwMeterialInfoFragment extends BaseFragment {
    private ZwDetailBean.DataBean zwDetail;
    private ZwMeterialInfoAdapter mAdapter;
    RecyclerView mRecyclerView;

    /**
     * Packs the record into the argument Bundle under "zwDetail", the same key that initBundle
     * reads.
     */
    public static Fragment instantiate(ZwDetailBean.DataBean zwDetail) {
        Bundle args = new Bundle();
        args.putSerializable("zwDetail", zwDetail);
        Fragment fragment = new ZwMeterialInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        zwDetail = (ZwDetailBean.DataBean) bundle.getSerializable("zwDetail");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ZwMeterialInfoAdapter(getContext(), 0);
        mAdapter.clear();
        // zwDetail must already be restored by initBundle; a null record makes getMeterial() throw
        // a NullPointerException.
        mAdapter.addAll(zwDetail.getMeterial());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_recycler;
    }
}
