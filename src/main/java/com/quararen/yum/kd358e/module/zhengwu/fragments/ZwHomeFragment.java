/*
 * Acts as a host screen that, on setup, puts a fresh ZwPagerFragment into its
 * zw_fragment_container, using the child fragment manager.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;

public class ZwHomeFragment extends BaseFragment {

    public static ZwHomeFragment newInstance() {
        return new ZwHomeFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ZwPagerFragment zwPagerFragment = ZwPagerFragment.instantiate();
        // replace removes any fragment already in the container, so a repeated initWidget leaves
        // one pager, not a stack of them.
        getChildFragmentManager().beginTransaction().replace(R.id.zw_fragment_container, zwPagerFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zw_home;
    }
}
