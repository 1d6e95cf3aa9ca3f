/*
 * Hosts a three-page pager fragment and the title-bar actions that go with it. The pages are a
 * Wenzheng list, a Zw home page and a Ymh list created with argument 5, and getTitles gives three
 * titles in the same order. On each page selection, index 0 shows the publish action and hides
 * search, while any other index does the reverse. Publishing opens WenzhengPubActivity for a
 * logged-in account and LoginActivity otherwise. The three view fields and both click handlers are
 * wired by ZwTabFragment_ViewBinding.
 */
package com.quararen.yum.kd358e.module.zwfw;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.search.SearchActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengPubActivity;
import com.quararen.yum.kd358e.module.wenzheng.fragments.WenzhengFragment;
import com.quararen.yum.kd358e.module.ymh.fragments.YmhListFragment;
import com.quararen.yum.kd358e.module.zhengwu.fragments.ZwHomeFragment;
import com.quararen.yum.kd358e.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ZwTabFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener {

    // Bound in ZwTabFragment_ViewBinding
    View mTitleBar;


    ImageView mSearchIcon;


    TextView mPubIcon;

    /**
     * Called by the search icon's click listener from the view binding.
     */
    void click_search() {
        SearchActivity.show(getContext());
    }


    public ZwTabFragment() {
        // Required empty public constructor
    }

    public static ZwTabFragment newInstance() {
        ZwTabFragment fragment = new ZwTabFragment();
        return fragment;
    }

    @Override
    protected List<Fragment> getFragments() {
        // The order here lines up with getTitles and with onPageSelected, which treats index 0 as
        // the page that shows the publish action.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WenzhengFragment.newInstance());
        fragments.add(ZwHomeFragment.newInstance());
        fragments.add(YmhListFragment.newInstance(5));
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return new String[]{"问政", "政务", "云媒号"};
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // On API 19 and above, the title bar gets a top margin equal to the status bar height;
        // older versions keep the layout margin. The cast requires the title bar's parent to give
        // it MarginLayoutParams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
            params.topMargin = statusBarHeight;
            mTitleBar.setLayoutParams(params);
        }
        // mViewPager is inherited from BasePagerFragment. Registering here is what drives the icon
        // switching in onPageSelected.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zw_tab;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting position 0 hides search and shows publish, while positions 1 and 2
        // show search and hide publish.
        if (position == 0) {
            mSearchIcon.setVisibility(View.GONE);
            mPubIcon.setVisibility(View.VISIBLE);
        } else {
            mPubIcon.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called by the publish view's click listener from the view binding. The login check runs on
     * every click, so logging in or out changes where the next tap goes.
     */
    public void onClick(View view) {
        if (AccountHelper.isLogin()) {
            //已经登陆
            startActivity(new Intent(getContext(), WenzhengPubActivity.class));
        } else {
            LoginActivity.show(getContext());
        }
    }
}
