/*
 * Builds a tabbed pager of news lists for one ymhId. The id goes from newInstance into the
 * fragment arguments, and initBundle reads it back. initData then creates the presenter and asks
 * it for categories. The presenter answers through initPager, which makes one NewsListFragment and
 * one title per category, loads both into the inherited adapter and builds the tab strip.
 * initMagicIndicator ties that strip to the same mViewPager, so swipes and tab taps stay in step;
 * mPresenter, mAdapter, mViewPager and mTabLayout all come from the base class.
 */
package com.quararen.yum.kd358e.module.ymh.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.YmhNewsCateBean;
import com.quararen.yum.kd358e.module.ymh.contract.NewsPagerContract;
import com.quararen.yum.kd358e.module.ymh.presenter.NewsPagerPresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewsPagerFragment extends BasePagerFragment implements NewsPagerContract.View {

    /**
     * Argument key shared by newInstance and initBundle; both must use the same key or ymhId
     * silently reads as 0.
     */
    private static final String ARG_PARAM1 = "param1";

    private int ymhId;



    public static NewsPagerFragment newInstance(int ymhId ) {
        NewsPagerFragment fragment = new NewsPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1,ymhId);

        fragment. setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Reads getArguments() rather than the bundle parameter, so the fragment must have been
        // built through newInstance; a missing key yields Bundle.getInt's default of 0.
        ymhId=getArguments().getInt(ARG_PARAM1);
    }

    @Override
    protected void initData() {
        // The presenter is created here, before getCategory, and cast because the inherited field
        // has the base type.
        mPresenter=new NewsPagerPresenter(this);
        ( (NewsPagerPresenter) mPresenter).getCategory(ymhId);
    }

    @Override
    public void initPager(List<YmhNewsCateBean.DataBean> channels) {
        List newsListFragments=new ArrayList<>();
        String[] titles=new String[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            YmhNewsCateBean.DataBean item=channels.get(i);
            // The category id is turned into a String by concatenation (id 7 becomes "7");
            // fragment i and titles[i] come from the same channel, keeping pages and tabs aligned.
            newsListFragments.add(NewsListFragment.newInstance(ymhId,item.getId()+""));
            titles[i]=item.getName();

        }
        // Two overloads of reset: the first takes the page list and the second the titles; both
        // are set before the adapter is attached.
        mAdapter.reset(newsListFragments);
        mAdapter.reset(titles);
        mViewPager.setAdapter(mAdapter);

        // The strip is built after setAdapter so that bind attaches to a pager that already has
        // its pages.
        initMagicIndicator(titles);
    }

    @Override
    protected void initMagicIndicator(final String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Pivot 0.35 keeps the selected tab scrolled to about 35% of the strip's width rather than
        // centred.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array gives a strip with no tabs instead of a crash.
                return titles==null?0:titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Text colour blends between the normal and selected colours as the pager scrolls
                // between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per tab, so each tap jumps to the page at the same
                        // position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }



            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }

        });
        mTabLayout.setNavigator(commonNavigator);
        // Forwards page scroll and selection events to the strip so the highlighted tab follows
        // swipes.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ymh_news_pager;
    }
}
