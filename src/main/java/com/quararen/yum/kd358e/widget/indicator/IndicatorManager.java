/*
 * Builds a tab strip of group names for a ViewPager, with one title per group coloured by
 * selection and a line under the current tab. It binds the strip to the pager so swipes and tab
 * taps stay in step.
 */
package com.quararen.yum.kd358e.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.model.entities.SpecialDetailBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * 专题分组的标题栏
 */
public class IndicatorManager {

    /**
     * The adapter reads the groups list each time it is asked, and title i selects page i, so the
     * list order should match the pager's pages.
     */
    public static void init(final Context context, final List<SpecialDetailBean.DataBean.GroupBean> groups,
                            final ViewPager viewPager, MagicIndicator indicator) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The navigator calls this to learn how many titles to build.
                return groups.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Each title's text is the name of the group at the same index.
                titleView.setText(groups.get(index).getName());
                titleView.setNormalColor(context.getResources().getColor(R.color.core_tab_normal));
                titleView.setSelectedColor(context.getResources().getColor(R.color.core_tab_selected));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager to that page, and the strip follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // The underline uses the selected title colour.
                lineIndicator.setColors(context.getResources().getColor(R.color.core_tab_selected));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Relays the pager's scroll and selection events to the indicator; without it the strip
        // would not follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
