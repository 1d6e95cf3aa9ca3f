/*
 * Shows a tabbed pager of report categories with a publish button. initData creates a Presenter
 * and asks it for categories. The presenter answers through initPager, either at once from cache
 * or later on the main thread, and only then are the adapter, tab strip and page listener set up.
 * Each category gets a BaoliaoFragment tab, and one volunteer tab is added at the end. Page events
 * keep mCurrentPostion and selected_cid current, and the publish button sends selected_cid to the
 * publish screen.
 */
package com.quararen.yum.kd358e.module.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.act.fragments.ActFragment;
import com.quararen.yum.kd358e.module.baoliao.BaoliaoFragment;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;
import com.quararen.yum.kd358e.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 爆料--主页面
 */
public class FindTabFragment extends BasePagerFragment implements ViewPager.OnPageChangeListener,Contract.View {
    /**
     * Publish button. The binding class sets it and sends its clicks to click_pub, and initData
     * plays a frame animation in its background.
     */
    protected ImageView mPostAnim;

    /**
     * Package-private so the binding class can assign it; initWidget moves it below the status
     * bar.
     */
    View title_bar;

    /**
     * Categories handed over by the presenter; null until initPager runs.
     */
    private List<BaoliaoCateBean.DataBean> mList;
    /**
     * Index last recorded by onPageScrolled. It is used to pause the page being left and to answer
     * getCurrentFragment.
     */
    private int mCurrentPostion;
    /**
     * Category id sent as the "cateid" extra on publish. It stays 0 until categories arrive, is
     * set to the first category in initPager and is updated on page selection.
     */
    private int selected_cid;

    public static FindTabFragment newInstance() {
        return new FindTabFragment();
    }

    /**
     * Logged-in users open the publish screen preset to the current category; everyone else is
     * sent to login instead.
     */
    void click_pub()
    {
        if (AccountHelper.isLogin()) {
            Intent intent = new Intent(getContext(), BaoliaoPubActivity.class);
            intent.putExtra("cateid",selected_cid);
            startActivity(intent);
        } else {
            LoginActivity.show(getContext());
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);


        // Before KitKat nothing changes. From KitKat on, the title bar's top margin is set to the
        // status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        int headerHeight = UiUtil.getStatusBarHeight(getContext());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title_bar.getLayoutParams();
        layoutParams.topMargin = headerHeight;
        title_bar.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_tab;
    }

    private void startBtnAnima()
    {
        // Setting the resource and then reading getBackground yields the inflated drawable; the
        // cast throws if broke_publish_anim is not an animation list.
        mPostAnim.setBackgroundResource(R.drawable.broke_publish_anim);
        AnimationDrawable animation = (AnimationDrawable) mPostAnim.getBackground();
        animation.start();
    }

    @Override
    protected void initData() {
        // A cached list makes getCategory call initPager synchronously, so the presenter must
        // exist before that call.
        mPresenter = new Presenter(this);
        ((Presenter) mPresenter).getCategory();

        startBtnAnima();
    }
    @Override
    public void initPager(List<BaoliaoCateBean.DataBean> list) {
        mList = list;
        // With no categories, selected_cid keeps its previous value and only the volunteer tab is
        // built.
        if (mList.size() > 0) {
            selected_cid = mList.get(0).getId();
        }
        List<Fragment> fragments = new ArrayList<>();
        // one title per category plus the volunteer tab
        String[] titles = new String[mList.size() + 1];
        for (int i = 0; i < mList.size(); i++) {
            BaoliaoCateBean.DataBean categoryEntity = mList.get(i);
            fragments.add(BaoliaoFragment.newInstance(categoryEntity.getId()));
            titles[i] = categoryEntity.getName();
        }

        // The volunteer tab always sits at index mList.size(); for example, with 3 categories,
        // tabs 0 to 2 are categories and tab 3 is the volunteer page.
        fragments.add(ActFragment.newInstance("0"));
        titles[mList.size()] = "志愿者";

        // Fragments and titles are handed to the adapter before setAdapter, so the pager is
        // attached to the full page set.
        mAdapter.reset(fragments);
        mAdapter.reset(titles);
        mViewPager.setAdapter(mAdapter);
        initMagicIndicator(titles);

        // The listener is set last, so page callbacks start from position 0 with mList already
        // filled.
        mCurrentPostion = 0;
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initMagicIndicator(final String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, each title takes its own width and the strip scrolls when the
        // titles overflow.
        commonNavigator.setAdjustMode(false);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array gives an empty strip.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView
                        (context);
                titleView.setNormalColor(getResources().getColor(R.color.text_tab_normal));
                titleView.setSelectedColor(getResources().getColor(R.color.main_color));


                // A lone tab, which is what an empty category list produces, gets larger text and
                // no indicator line.
                if(titles.length>1) {
                    titleView.setTextSize(18);
                }else {
                    titleView.setTextSize(20);
                }


                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick
                            (View v) {
                        // Tapping a title switches the pager; the ViewPagerHelper binding then
                        // moves the strip to match.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                if(titles.length>1) {
                    // A fixed 20dp by 4dp line with 2dp rounded ends in the main color. Its
                    // leading edge accelerates and its trailing edge decelerates during a swipe.
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                    linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                    linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                    linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    linePagerIndicator.setColors(getResources().getColor(R.color.main_color));
                    return linePagerIndicator;
                }else{
                    // Returning null leaves the strip without an indicator.
                    return null;
                }
            }
        };
        commonNavigator.setAdapter
                (commonNavigatorAdapter);
        mTabLayout.setNavigator
                (commonNavigator);
        // Forwards pager scroll and selection events to the tab strip so that it follows swipes.
        ViewPagerHelper.bind
                (mTabLayout, mViewPager);
    }


    @Override
    public void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels) {
        // Pauses the BaoliaoFragment at the old recorded position, then records the position the
        // pager now reports. The callback fires repeatedly while scrolling, so the pause can run
        // several times in one swipe.
        Fragment fragment = mAdapter.getItem(mCurrentPostion);
        if (fragment == null)
            return;
        if (fragment instanceof BaoliaoFragment)
            ((BaoliaoFragment) fragment).onFragmentPause();

        mCurrentPostion = postion;
    }

    @Override
    public void onPageSelected(int position) {
        // The volunteer tab has no category, so selecting it leaves selected_cid at the last
        // category chosen; for example, with 3 categories, position 3 is skipped.
        if (position < mList.size()) selected_cid = mList.get(position).getId();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null until the adapter has pages; otherwise it returns the page at mCurrentPostion.
     */
    public Fragment getCurrentFragment() {
        if (mAdapter != null && mAdapter.getCount() > 0)
            return mAdapter.getItem(mCurrentPostion);
        return null;
    }
}
