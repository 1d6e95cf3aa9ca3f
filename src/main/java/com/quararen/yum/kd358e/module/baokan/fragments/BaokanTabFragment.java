/*
 * Hosts the list tab and embeds a fresh BaokanFragment into fragment_container through the child
 * fragment manager. On API 19 and above it also pushes the title bar down by the status bar
 * height, and the search icon opens SearchActivity.
 */
package com.quararen.yum.kd358e.module.baokan.fragments;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.module.search.SearchActivity;
import com.quararen.yum.kd358e.utils.UiUtil;

public class BaokanTabFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    View mTitleBar;

    public static BaokanTabFragment newInstance() {
        return new BaokanTabFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // On API 19 and above the title bar's top margin becomes the status bar height, moving it
        // down by that amount; below 19 the layout's own margin is kept.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            mTitleBar.setLayoutParams(layoutParams);
        }
        BaokanFragment fragment = BaokanFragment.newInstance();
        // replace rather than add, so a repeated initWidget swaps out the existing child instead
        // of stacking a second list on top of it.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baokan_tab;
    }

    @OnClick(R.id.search_icon)
    void click_search() {
        SearchActivity.show(getContext());
    }
}
