/*
 * Builds the top-level four-tab pager, with a custom image tab strip above the pages. getFragments
 * supplies three category grids, for types 1, 2 and 3, and then a channel grid. getTitles gives
 * four captions in the same order. initMagicIndicator does not show the captions as text. Each tab
 * instead shows an image looked up by name from its index, and the image switches to a "_focus"
 * variant when the tab is selected and back when it is left.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelGridFragment;
import com.quararen.yum.kd358e.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ZwPagerFragment extends BasePagerFragment {
    public static ZwPagerFragment instantiate() {
        return new ZwPagerFragment();
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // The type numbers passed here flow through ZwTypeFragment into ZwItemListFragment, where
        // 3 selects the department filter.
        list.add(ZwTypeFragment.newInstance(1));
        list.add(ZwTypeFragment.newInstance(2));
        list.add(ZwTypeFragment.newInstance(3));
        list.add(ChannelGridFragment.newInstance("172"));
        return list;
    }

    @Override
    protected String[] getTitles() {
        // Four captions, matching the four pages by index. They set the tab count, although the
        // tabs themselves show images.
        return new String[]{"个人办事","法人办事","部门办事","政务公开"};
    }

    @Override
    protected void initMagicIndicator(final String[] titles) {
        mTabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the four tabs evenly across the strip's width instead of letting
        // them scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
                View ll = LayoutInflater.from(context).inflate(R.layout.item_zw_type, null);
                final RatioImageView titleImg = (RatioImageView) ll.findViewById(R.id.id_item_image);
                // The image is found by name at runtime, so mipmaps item_zw_0 to item_zw_3 are
                // expected. For example, index 2 looks up "item_zw_2". getIdentifier returns 0
                // when the name does not exist.
                int resid = context.getResources().getIdentifier("item_zw_" + index, "mipmap", context.getPackageName());
                titleImg.setImageResource(resid);
                pagerTitleView.setContentView(ll);
                pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // On selection the tab switches to the "_focus" image, so index 1 shows
                        // "item_zw_1_focus". The callback's own index parameter is used here.
                        int resid = context.getResources().getIdentifier("item_zw_" + index + "_focus", "mipmap", context.getPackageName());
                        titleImg.setImageResource(resid);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // On deselection the tab goes back to the plain image for the same index.
                        int resid = context.getResources().getIdentifier("item_zw_" + index, "mipmap", context.getPackageName());
                        titleImg.setImageResource(resid);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the page with the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator, so the image swap alone marks the
                // selected tab.
                return null;
            }
        });
        mTabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zw_pager;
    }
}
