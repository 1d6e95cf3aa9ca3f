/*
 * Fragment that hosts child fragments in a ViewPager with a MagicIndicator title bar. When
 * getFragments returns a list during initWidget, pages, titles and the indicator are set up at
 * once; otherwise subclasses fill mAdapter and build the indicator later. The indicator takes its
 * tabs from the titles array, a tab click moves the pager, and ViewPagerHelper keeps the indicator
 * in step with paging.
 */
package com.quararen.yum.kd358e.base.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quararen.yum.kd358e.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager + MagicIndicator 的Fragment：布局中需有 id 为 view_pager 的ViewPager 和 id 为 magic_indicator 的MagicIndicator。
 * getFragments() 不为null时在initWidget中直接建立分页，否则由子类取得数据后调用 mAdapter.reset 并设置
 */
public abstract class BasePagerFragment extends BaseFragment {

    protected ViewPager mViewPager;
    protected MagicIndicator mTabLayout;
    protected FragmentAdapter mAdapter;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mViewPager = (ViewPager) root.findViewById(R.id.view_pager);
        mTabLayout = (MagicIndicator) root.findViewById(R.id.magic_indicator);
        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        List<Fragment> fragments = getFragments();
        // A null list leaves the pager without an adapter until a subclass sets one.
        if (fragments != null) {
            String[] titles = getTitles();
            mAdapter.reset(fragments);
            // Titles are reset before the adapter is attached, so the pager never asks for a title
            // that is not there yet.
            mAdapter.reset(titles);
            mViewPager.setAdapter(mAdapter);
            initMagicIndicator(titles);
        }
    }

    protected List<Fragment> getFragments() {
        return null;
    }

    protected String[] getTitles() {
        return null;
    }

    /**
     * 默认的标题栏：文字标题加下划线
     */
    protected void initMagicIndicator(final String[] titles) {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array, not from the number of fragments; a
                // null array shows no tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Each tab remembers its index, so a click moves the pager to the page at the same
                // index.
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.core_tab_normal));
                titleView.setSelectedColor(getResources().getColor(R.color.core_tab_selected));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.core_tab_selected));
                return indicator;
            }
        });
        mTabLayout.setNavigator(navigator);
        // Links pager scrolling and selection to the indicator so the line follows page swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    public static class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();
        private String[] mTitles;

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void reset(List<Fragment> fragments) {
            // Keeps the given list itself and refreshes the pager.
            mFragments = fragments;
            notifyDataSetChanged();
        }

        public void reset(String[] titles) {
            // Does not notify the pager, so set titles before or together with the fragments.
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Requires at least as many titles as fragments; a null array or a shorter one throws
            // here.
            return mTitles[position];
        }
    }
}
