/*
 * Builds a tabbed pager of sub-channel pages, styled by level: level 1 has white titles, a line
 * indicator and an optional status-bar margin, and level 2 has a white 50dp tab bar with a rounded
 * fill indicator. initBundle reads the arguments set by one of the newInstance factories. initData
 * then either turns the passed columns into CategoryEntity items or, when no columns were passed,
 * has a ChannelPresenter load categories for channelId; both paths end in initPager. initPager
 * creates one fragment per category, hands fragments and titles to the inherited adapter and
 * builds the indicator. onPageScrolled pauses the page being left.
 */
package com.quararen.yum.kd358e.module.channel.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.module.channel.GetChannelFragmentUtils;
import com.quararen.yum.kd358e.module.channel.contract.ChannelContract;
import com.quararen.yum.kd358e.module.channel.presenter.ChannelPresenter;
import com.quararen.yum.kd358e.module.news.fragments.NewsListFragment;
import com.quararen.yum.kd358e.module.news.fragments.VideoListFragment;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.module.recommend.RecommendFragment;
import com.quararen.yum.kd358e.module.ymh.fragments.YmhListFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 栏目分页，按 level 区分一级/二级栏目的样式
 */
public class ChannelFragment extends BasePagerFragment implements ChannelContract.View, ViewPager.OnPageChangeListener {


    TextView tv_title;
    View title_bar;
    private int channelId;
    RelativeLayout mRlTablayout;
    /**
     * These keys are written by the newInstance factories and read back in initBundle, so each
     * pair must match. PARAM_SIMPLE_MODE and PARAM_MARGIN_TOP hold strings that differ from their
     * names.
     */
    private static final String PARAM_CHANNELID = "PARAM_CHANNELID";
    public static final String PARAM_titleName = "PARAM_titleName";
    private static final String PARAM_LEVEL = "PARAM_LEVEL";
    private static final String PARAM_COLUMNS = "PARAM_COLUMNS";
    private static final String PARAM_SIMPLE_MODE = "PARAM_Boolean1";
    public static final String PARAM_MARGIN_TOP = "PARAM_Boolean";
    private int level;
    private String titleName = "";
    private List<AllCategoryBean.DataBean.ColumnsBean> columns;
    /**
     * Index of the page last reported by onPageScrolled. It picks the page being left on the next
     * scroll and the page returned by getCurrentFragment.
     */
    private int mCurrentPostion;
    private boolean simpleMode = false;
    /**
     * These defaults last only until initBundle gets a non-null bundle. There a missing
     * PARAM_MARGIN_TOP reads as false, so factories that don't pass isMarginTop give level 1 no
     * top margin, and a missing title reads as null.
     */
    private boolean isMarginTop = true;

    /**
     * Stores no columns, so initData falls back to loading categories through ChannelPresenter for
     * this id.
     */
    public static ChannelFragment newInstance(int channelCode, int level) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_CHANNELID, channelCode);
        args.putInt(PARAM_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, int level, boolean isMarginTop) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, as ArrayList is; any other list
        // throws ClassCastException here.
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putInt(PARAM_LEVEL, level);
        args.putBoolean(PARAM_MARGIN_TOP, isMarginTop);

        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, int level) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putInt(PARAM_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * simpleMode hides the tab bar when initPager gets exactly one category.
     */
    public static ChannelFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, boolean simpleMode, int level) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putBoolean(PARAM_SIMPLE_MODE, simpleMode);
        args.putInt(PARAM_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-empty titleName is shown in tv_title by initWidget.
     */
    public static ChannelFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, String titleName, int level, boolean isMarginTop) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putInt(PARAM_LEVEL, level);
        args.putString(PARAM_titleName, titleName);
        args.putBoolean(PARAM_MARGIN_TOP, isMarginTop);
        fragment.setArguments(args);
        return fragment;
    }
    public static ChannelFragment newInstance(List<AllCategoryBean.DataBean.ColumnsBean> columns, String titleName, int level) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_COLUMNS, (Serializable) columns);
        args.putInt(PARAM_LEVEL, level);
        args.putString(PARAM_titleName, titleName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channelId = bundle.getInt(PARAM_CHANNELID);
            level = bundle.getInt(PARAM_LEVEL);
            titleName = bundle.getString(PARAM_titleName);
            isMarginTop = bundle.getBoolean(PARAM_MARGIN_TOP);
            // Unchecked cast; the list is null when a factory without columns was used, and that
            // null selects the presenter path in initData.
            columns = (List<AllCategoryBean.DataBean.ColumnsBean>) bundle.getSerializable(PARAM_COLUMNS);
            simpleMode = bundle.getBoolean(PARAM_SIMPLE_MODE);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        if (!TextUtils.isEmpty(titleName)) {
            tv_title.setText(titleName);
        }
        // Level 1 on KitKat and later: the tab bar's top margin becomes the status bar height when
        // isMarginTop is set, and the params are applied again either way.
        if (level == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlTablayout.getLayoutParams();
                if (isMarginTop) {
                    layoutParams.topMargin = statusBarHeight;
                }
                mRlTablayout.setLayoutParams(layoutParams);
            }
        }
        // Level 2 replaces the tab bar's params with new LinearLayout params, full width and 50dp
        // high, so any earlier margins are dropped.
        if (level == 2) {
            mRlTablayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 50.0));
                mRlTablayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData() {
        // level 1 为一级栏目，其余优先使用首个栏目的子栏目
        if (columns != null) {
            if (level == 1) {
                List<CategoryEntity> objects = new ArrayList<>();
                for (int i = 0; i < columns.size(); i++) {
                    AllCategoryBean.DataBean.ColumnsBean columnsBean = columns.get(i);
                    // Gson writes a null children list as "null" and an empty one as "[]". Neither
                    // is longer than 4 characters, so only a non-empty list passes the length
                    // check in initPager.
                    String childColumnsJson = new Gson().toJson(columnsBean.getChildren());
                    CategoryEntity dataBeanAll = new CategoryEntity(null, columnsBean.getName()
                            , columnsBean.getColumnid() + "", childColumnsJson, columnsBean.getLink(), "", StringUtils.toInt(columnsBean.getType()),columnsBean.getContent_type(),1,i);
                    objects.add(dataBeanAll);
                }
                initPager(objects);
            } else {
                // Other levels need a non-empty columns list, because the first column is read
                // without a check.
                List<CategoryEntity> objects = new ArrayList<>();
                AllCategoryBean.DataBean.ColumnsBean firstColumn = columns.get(0);

                // If the first column has children, each child becomes a page and columns after
                // the first are ignored. Every page shares the first column's link and content
                // type. The child JSON is left empty, so no page passes initPager's length check.
                // The child's content type fills the slot that level 1 fills with the converted
                // type.
                if (columns.get(0).getChildren() != null) {
                    for (int i = 0; i < columns.get(0).getChildren().size(); i++) {
                        CategoryEntity dataBeanAll = new CategoryEntity(null, columns.get(0).getChildren().get(i).getName()
                                , columns.get(0).getChildren().get(i).getColumnid() + "", "", firstColumn.getLink(), "", columns.get(0).getChildren().get(i).getContent_type(),firstColumn.getContent_type(),1,i);
                        objects.add(dataBeanAll);
                    }
                    initPager(objects);
                } else {
                    // Without children, the columns are turned into pages exactly as for level 1.
                    for (int i = 0; i < columns.size(); i++) {
                        AllCategoryBean.DataBean.ColumnsBean columnsBean = columns.get(i);
                        String childColumnsJson = new Gson().toJson(columnsBean.getChildren());
                        CategoryEntity dataBeanAll = new CategoryEntity(null, columnsBean.getName()
                                , columnsBean.getColumnid() + "", childColumnsJson, columnsBean.getLink(), "", StringUtils.toInt(columnsBean.getType()),columnsBean.getContent_type(),1,i);
                        objects.add(dataBeanAll);
                    }
                    initPager(objects);
                }
            }
        } else {
            // The presenter receives this fragment as its view, whose initPager takes the
            // categories. mPresenter is kept so onDestroy can unsubscribe it.
            mPresenter = new ChannelPresenter(channelId, this);
            ((ChannelPresenter) mPresenter).getCategory();
        }
    }

    @Override
    public void initPager(List<CategoryEntity> categoryList) {
        // With simpleMode and a single category the tab bar is hidden, but the pager still shows
        // that one page.
        if (categoryList.size() == 1 && simpleMode) {
            mRlTablayout.setVisibility(View.GONE);
        }
        Fragment fragment;
        List<Fragment> mData = new ArrayList<>();
        String[] titles = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryEntity category = categoryList.get(i);
            // A type of 0 is changed to 1 before the page fragment is chosen.
            if (category.getType() == 0) {
                category.setType(1);
            }
            fragment = GetChannelFragmentUtils.getSubChannelFragment(i, category);
            // A child JSON longer than 4 characters, meaning a non-empty list, replaces the
            // sub-channel page: the type is set to 120 and getChanelFragment builds the page
            // instead.
            if (category.getChildColumn().length() > 4) {
                category.setType(120);
                fragment = GetChannelFragmentUtils.getChanelFragment(i, category);
            }

            // Column id "250" always gets YmhListFragment.newInstance(5), whatever its type. Both
            // branches add exactly one fragment, so fragments and titles stay aligned by index.
            if (category.getColumnid().equals("250")) {
                fragment = YmhListFragment.newInstance(5);

                mData.add(fragment);
            } else {
                mData.add(fragment);
            }
            titles[i] = category.getName();
        }
        // Fragments and titles are both given to the adapter before setAdapter, so the pager and
        // the indicator built next see the same count.
        mAdapter.reset(mData);
        mAdapter.reset(titles);
        mViewPager.setAdapter(mAdapter);
        initMagicIndicator(titles);
        // A freshly set adapter starts on page 0, so the scroll position is reset to match.
        mCurrentPostion = 0;
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initMagicIndicator(final String[] titles) {
        super.initMagicIndicator(titles);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // With adjust mode off, the tabs are not forced to share the bar's width evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is final so the anonymous adapter can read it; a null array yields zero
                // tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles[index]);
                // Level 2 titles are size 16 in text_normal. Other levels are white, size 18 with
                // several tabs and 20 with one; three titles give 18. The selected title is white
                // at every level.
                if (level == 2) {
                    titleView.setTextSize(16.0f);
                    titleView.setNormalColor(getResources().getColor(R.color.text_normal));
                } else {
                    titleView.setTextSize(titles.length > 1 ? 18.0f : 20.0f);
                    titleView.setNormalColor(getResources().getColor(R.color.white));
                }
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                // A tap moves the pager; the binding below carries pager scrolling back to the
                // indicator.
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
                if (level == 2) {
                    WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                    indicator.setFillColor(getResources().getColor(R.color.main_color));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 4.0f));
                    return indicator;
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0f));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0f));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        mTabLayout.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator so it follows swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs repeatedly during a swipe, and mCurrentPostion still holds the page shown
        // before it. That page's fragment is paused through onFragmentPause when it is one of the
        // three listed types.
        Fragment oldFragment = mAdapter.getItem(mCurrentPostion);
        if (oldFragment == null) {
            return;
        }
        if (oldFragment instanceof NewsListFragment) {
            NewsListFragment oldTab = (NewsListFragment) oldFragment;
            oldTab.onFragmentPause();
        }
        if (oldFragment instanceof RecommendFragment) {
            RecommendFragment oldTab = (RecommendFragment) oldFragment;
            oldTab.onFragmentPause();
        }
        if (oldFragment instanceof VideoListFragment) {
            VideoListFragment oldTab = (VideoListFragment) oldFragment;
            oldTab.onFragmentPause();
        }
        // A nested ChannelFragment is not paused itself; only its current page is paused, and only
        // when that page is a VideoListFragment.
        if (oldFragment instanceof ChannelFragment) {
            Fragment oldFragmentC = ((ChannelFragment) oldFragment).getCurrentFragment();
            if (oldFragmentC != null && oldFragmentC instanceof VideoListFragment) {
                ((VideoListFragment) oldFragmentC).onFragmentPause();
            }
        }
        // position is the leftmost page on screen. Swiping from page 2 to 3 reports 2 until page 3
        // fills the screen, then 3, so after the swipe settles this holds the new page.
        mCurrentPostion = position;
    }

    /**
     * Returns the page at the last recorded scroll position, or null while there is no adapter or
     * no page. A parent ChannelFragment calls it from onPageScrolled.
     */
    public Fragment getCurrentFragment() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            return mAdapter.getItem(mCurrentPostion);
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers fragments built from passed columns, for which initData creates no
        // presenter.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
