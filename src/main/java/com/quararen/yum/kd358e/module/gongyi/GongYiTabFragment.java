/*
 * Builds a tab page from a list of column beans passed in its arguments. initBundle reads the
 * columns and a title, initData turns each column into a child fragment and a tab title, and
 * initMagicIndicator draws a scrolling white tab strip bound to the inherited ViewPager. The
 * adapter, pager and tab strip belong to BasePagerFragment, and this class fills them. While the
 * user scrolls, onPageScrolled pauses media in the page that was current. getCurrentFragment
 * exposes that page so an enclosing pager can pause nested video lists.
 */
package com.quararen.yum.kd358e.module.gongyi;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelFragment;
import com.quararen.yum.kd358e.module.gongyi.fragments.TabNameFragment;
import com.quararen.yum.kd358e.module.news.fragments.NewsListFragment;
import com.quararen.yum.kd358e.module.news.fragments.VideoListFragment;
import com.quararen.yum.kd358e.module.recommend.RecommendFragment;
import com.quararen.yum.kd358e.module.web.WebFragment;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GongYiTabFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener {
    private static final String PARAM_COLUMNS = "PARAM_COLUMNS";
    public static final String PARAM_titleName = "PARAM_titleName";
    RelativeLayout mRlTablayout;

    private String titleName = "";
    private List<AllCategoryBean.DataBean.ColumnsBean> columns;

    /**
     * Packs the columns and title into the fragment arguments so they survive recreation. Because
     * of the cast, the list passed in must itself implement Serializable, for example an
     * ArrayList, or a ClassCastException is thrown.
     */
    public static GongYiTabFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, String titleName) {
        GongYiTabFragment fragment = new GongYiTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putString(PARAM_titleName, titleName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Without arguments, columns stays null and initData builds no pages.
        if (bundle != null) {
            titleName = bundle.getString(PARAM_titleName);
            columns = (List<AllCategoryBean.DataBean.ColumnsBean>) bundle.getSerializable(PARAM_COLUMNS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_gongyi;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Sets the status bar height as the tab bar's top margin, so in the immersive layout the
        // tabs start below the status bar rather than under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //沉浸式
            int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRlTablayout.getLayoutParams();
            params.topMargin = statusBarHeight;
            mRlTablayout.setLayoutParams(params);
        }

    }

    @Override
    protected void initData() {
        // Pages and titles are built in step: entry i of fragments and of titles always belongs to
        // columns.get(i).
        if (columns != null) {
            List<Fragment> fragments = new ArrayList<>();
            String[] titles = new String[columns.size()];

            List<AllCategoryBean.DataBean.ColumnsBean> columnBeans = new ArrayList<>();

            for (int i = 0; i < columns.size(); i++) {

                BaseFragment fragment = null;

                // A non-empty, non-zero column id gives a ChannelFragment. Otherwise type 2 gives
                // a WebFragment on the column link, and anything else gives a TabNameFragment
                // given its position. Example: ids "7", "0", "" with types "1", "2", "1" give
                // ChannelFragment, WebFragment and TabNameFragment(2). The empty check
                // short-circuits, so parseInt never sees an empty id, but a non-numeric id or type
                // throws NumberFormatException.
                if (!StringUtils.isEmpty(columns.get(i).getColumnid()) && Integer.parseInt(columns.get(i).getColumnid()) != 0) {
                    // A fresh one-element list per column, so each ChannelFragment receives only
                    // its own column.
                    columnBeans = new ArrayList<>();
                    columnBeans.add(columns.get(i));
                    fragment = ChannelFragment.newInstance(columnBeans, true, 1);
                } else {
                    AllCategoryBean.DataBean.ColumnsBean columnsBean=columns.get(i);
                    if(columnsBean!=null&&Integer.parseInt(columnsBean.getType())==2){
                        fragment= WebFragment.newInstance(columnsBean.getLink());
                    }else{
                        // TabNameFragment reads i as its index: 0 picks one category request and
                        // adds a volunteer page, and any other value picks the other request.
                        fragment = TabNameFragment.newInstance(i);
                    }

                }
                fragments.add(fragment);
                titles[i] = columns.get(i).getName();
            }

            // Both resets happen before setAdapter, so the pager's first layout already sees
            // matching pages and titles.
            mAdapter.reset(fragments);
            mAdapter.reset(titles);

            mViewPager.setAdapter(mAdapter);
            initMagicIndicator(titles);

            // Tracking restarts at the first page, which is where a freshly set adapter opens.
            mCurrentPostion = 0;
            // Registered last, so scroll callbacks only arrive once the adapter holds pages.
            mViewPager.setOnPageChangeListener(this);

        }
    }


    /**
     * Builds the tab strip from the same titles array used for the pages, so tab i always selects
     * page i.
     */
    @Override
    protected void initMagicIndicator(final String[] titles) {
        super.initMagicIndicator(titles);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // With adjust mode off, titles keep their own width and the strip scrolls, instead of the
        // titles sharing the width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields zero tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                /**
                 * 当只有一个栏目的时候字体变大
                 */
                if (titles.length > 1) {
                    simplePagerTitleView.setTextSize(18);
                } else {
                    simplePagerTitleView.setTextSize(20);
                }

                //主界面导航栏字体——点击前颜色

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                //主界面导航栏字体——点击后颜色

                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here index is the tab's position parameter. Tapping jumps the pager, and
                        // the ViewPagerHelper binding then moves the strip.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // This line is the only selection cue, because the normal and selected title
                // colours are both white.
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                //主界面导航栏的颜色
                indicator.setColors(getResources().getColor(R.color.white) );
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the strip, so the strip
        // follows swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }


    /**
     * Position of the page last reported by onPageScrolled; it is reset to 0 in initData and read
     * by getCurrentFragment.
     */
    private int mCurrentPostion;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Looks up the page stored at the previous callback before overwriting it, so the pause
        // goes to the page being left. Example: dragging from page 1 toward 2 reports position 1,
        // pausing page 1; once page 2 settles, 2 is stored. This runs on every scroll frame, so
        // onFragmentPause can be called many times.
        Fragment fragment = mAdapter.getItem(mCurrentPostion);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof NewsListFragment) {
            ((NewsListFragment) fragment).onFragmentPause();
        }
        if (fragment instanceof RecommendFragment) {
            ((RecommendFragment) fragment).onFragmentPause();
        }
        //新闻列表页 切换停止视频
        if (fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).onFragmentPause();
        }

        // A nested instance of this class is handled through its own getCurrentFragment, so a
        // video list one pager level down is paused too.
        if (fragment instanceof GongYiTabFragment) {
            Fragment childFragment = ((GongYiTabFragment) fragment).getCurrentFragment();
            if (childFragment != null && childFragment instanceof VideoListFragment) {
                ((VideoListFragment) childFragment).onFragmentPause();
            }
        }
        //更新当前位置
        mCurrentPostion = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    /**
     * Returns the page at the tracked position, or null before an adapter with pages exists.
     */
    public android.support.v4.app.Fragment getCurrentFragment() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            return mAdapter.getItem(mCurrentPostion);
        }
        return null;
    }


}
