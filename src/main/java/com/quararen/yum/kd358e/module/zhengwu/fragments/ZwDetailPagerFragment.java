/*
 * Builds a five-tab pager for one detail record, with each tab getting its own child fragment. The
 * record comes in through the "zwDetail" argument, and getFragments derives every page from it.
 * The first two pages are list fragments, and the next three are web views fed HTML text.
 * getTitles supplies the tab captions in the same order. initMagicIndicator turns those captions
 * into a scrolling colored tab strip and binds it to the pager, so tapping a tab and swiping a
 * page stay in step.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.ZwDetailBean;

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

public class ZwDetailPagerFragment extends BasePagerFragment {
    private ZwDetailBean.DataBean zwDetail;

    public static Fragment instantiate(ZwDetailBean.DataBean zwDetail) {
        Bundle args = new Bundle();
        args.putSerializable("zwDetail", zwDetail);
        ZwDetailPagerFragment fragment = new ZwDetailPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        zwDetail = (ZwDetailBean.DataBean) bundle.getSerializable("zwDetail");
    }

    /**
     * Page order must match getTitles index by index: base info, materials, notice, conditions,
     * then flowchart. Adding or reordering a page here means changing the title array too.
     */
    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ZwBaseInfoFragment.instantiate(zwDetail));
        fragmentList.add(ZwMeterialInfoFragment.instantiate(zwDetail));
        fragmentList.add(ZwWebviewFragment.newInstance(zwDetail.getNotice()));
        fragmentList.add(ZwWebviewFragment.newInstance(zwDetail.getCondition()));
        // The flowchart page is built as HTML, with one image tag per non-empty URL. For example,
        // ["a.png", "", "b.png"] gives "<img src='a.png' /><br><img src='b.png' /><br>". An empty
        // list gives an empty body, and a null list throws a NullPointerException in the loop.
        String flowChart = "";
        for (String flow : zwDetail.getFlowchart()) {
            // Empty or null URLs are skipped, so they produce no broken image tags.
            if (!TextUtils.isEmpty(flow)) {
                flowChart += "<img src='" + flow + "' /><br>";
            }
        }
        fragmentList.add(ZwWebviewFragment.newInstance(flowChart));
        return fragmentList;
    }

    @Override
    protected String[] getTitles() {
        // Five captions, one for each page that getFragments returns, in the same order.
        final String[] titles = new String[]{"办事信息", "需交材料", "注意事项", "审批条件", "流程图"};
        return titles;
    }

    @Override
    protected void initMagicIndicator(final String[] titles) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.35 keeps the selected title scrolled to about a third of the strip's width,
        // rather than to its left edge.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs rather than a crash.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors
                // while the page is being swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_normal));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_color));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page with the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the tab strip, keeping the
        // highlight on the current page.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zw_detail_pager;
    }

}
