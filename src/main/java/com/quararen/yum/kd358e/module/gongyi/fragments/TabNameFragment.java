/*
 * Loads a list of categories from the network and turns them into a second row of tabs, one list
 * page per category. The index argument chooses the request and the page type. Index 0 fetches one
 * category set, builds BaoliaoFragment pages and appends a volunteer ActFragment page; any other
 * value fetches the WenDa set and builds WenDaFragment pages. Page changes keep selected_cid on
 * the category being viewed. click_pub, wired to a button by the view binding, opens either the
 * publishing screen with that category or the login screen. The pending request is held in
 * mDisposable and disposed in onDestroy.
 */
package com.quararen.yum.kd358e.module.gongyi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BaseRecyclerFragment;
import com.quararen.yum.kd358e.base.fragments.BasePagerFragment;
import com.quararen.yum.kd358e.model.entities.AllCategoryBean;
import com.quararen.yum.kd358e.model.entities.BaoliaoCateBean;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.quararen.yum.kd358e.module.account.LoginActivity;
import com.quararen.yum.kd358e.module.act.fragments.ActFragment;
import com.quararen.yum.kd358e.module.baoliao.BaoliaoFragment;
import com.quararen.yum.kd358e.module.baoliao.WenDaFragment;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;
import com.quararen.yum.kd358e.module.news.fragments.NewsListFragment;
import com.quararen.yum.kd358e.module.news.fragments.VideoListFragment;
import com.quararen.yum.kd358e.module.recommend.RecommendFragment;
import com.quararen.yum.kd358e.network.Network;
import com.quararen.yum.kd358e.utils.ConfigUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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

public class TabNameFragment extends BasePagerFragment
        implements ViewPager.OnPageChangeListener {
    private static final String PARAM_INDEX = "PARAM_INDEX";
    /**
     * Position this fragment had in the parent pager. Zero and non-zero pick different categories,
     * and only 1 marks a publish as WenDa.
     */
    private int index = 0;
    RelativeLayout mRlTablayout;
    private List<AllCategoryBean.DataBean.ColumnsBean> columns;
    /**
     * Categories from the last successful load; onPageSelected maps a page position to a category
     * id through this list.
     */
    private List<BaoliaoCateBean.DataBean> mList;
    /**
     * Category id handed to the publish screen. It is set to the first category once data arrives
     * and stays 0 before that.
     */
    private int selected_cid;
    /**
     * Subscription of the category request, kept so onDestroy can cancel it.
     */
    private Disposable mDisposable;

    public static TabNameFragment newInstance(int column) {
        TabNameFragment fragment = new TabNameFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_INDEX, column);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        index = bundle.getInt(PARAM_INDEX);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_name;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The request runs on the io scheduler and delivers on the main thread, since initData
        // touches the pager and adapter. Only a non-null response with code 1 builds pages; any
        // other code leaves the pager empty.
        if (index == 0) {
            mDisposable = Network.getBaoliaoApi().getBaoliaoCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoCateBean>() {
                        @Override
                        public void accept(BaoliaoCateBean newChannelBeans) throws Exception {
                            if (newChannelBeans != null && newChannelBeans.getCode() == 1) {
                                //返回数据成功
                                List<BaoliaoCateBean.DataBean> list = newChannelBeans.getData();
                                initData(list);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //加载失败的方法
                        }
                    });

        } else {
            // Same handling as the branch above, but against the WenDa category request.
            mDisposable = Network.getBaoliaoApi().getWenDaCategory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaoliaoCateBean>() {
                        @Override
                        public void accept(BaoliaoCateBean newChannelBeans) throws Exception {
                            if (newChannelBeans != null && newChannelBeans.getCode() == 1) {
                                //返回数据成功
                                List<BaoliaoCateBean.DataBean> list = newChannelBeans.getData();
                                initData(list);

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //加载失败的方法
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a response that arrives after destruction from running initData on
        // views that are gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The parameter shadows the columns field, and this method leaves that field untouched.
     */
    protected void initData(List<BaoliaoCateBean.DataBean> columns) {
        if (columns != null) {
            mList = columns;
            List<Fragment> fragments = new ArrayList<>();
            // An empty list keeps the previous selected_cid.
            if (columns.size() > 0) {
                selected_cid = columns.get(0).getId();
            }
            String[] titles;
            // Index 0 reserves one extra title slot for the volunteer page. Example: three
            // categories give four titles and four pages, with positions 0 to 2 as BaoliaoFragment
            // and position 3 as ActFragment. With index 1, the same list gives three WenDaFragment
            // pages.
            if (index == 0) {
                titles = new String[columns.size() + 1];
            } else {
                titles = new String[columns.size()];
            }
            for (int i = 0; i < columns.size(); i++) {
                BaseRecyclerFragment fragment;
                if (index == 0) {
                    fragment = BaoliaoFragment.newInstance(columns.get(i).getId());
                } else {
                    fragment = WenDaFragment.newInstance(columns.get(i).getId());
                }

                titles[i] = columns.get(i).getName();
                fragments.add(fragment);
            }
            // Appended after the loop, so the volunteer page sits last, at position
            // columns.size(), just past the range onPageSelected maps to a category. With an empty
            // list, it is the only page.
            if (index == 0) {
                titles[columns.size()] = "志愿者";
                fragments.add(ActFragment.newInstance("0"));
            }

            // Titles and fragments are reset before setAdapter, so both are in place when the
            // pager first lays out.
            mAdapter.reset(fragments);
            mAdapter.reset(titles);


            mViewPager.setAdapter(mAdapter);
            initMagicIndicator(titles);

            mCurrentPostion = 0;
            // Registered only after mList is assigned above, so onPageSelected never sees a null
            // list.
            mViewPager.setOnPageChangeListener(this);

        }
    }

    /**
     * Builds a tab strip whose selected titles and line use the configured main colour. ConfigUtil
     * returning 0 counts as unset and falls back to R.color.main_color.
     */
    @Override
    protected void initMagicIndicator(final String[] titles) {
        super.initMagicIndicator(titles);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);

                //主界面导航栏字体——点击前颜色
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_tab_normal));
                //主界面导航栏字体——点击后颜色
                simplePagerTitleView.setSelectedColor(ConfigUtil.getMainColor(getContext()) != 0 ? ConfigUtil.getMainColor(getContext()) : getResources().getColor(R.color.main_color));
                // A fixed size of 18, unlike the parent strip, which enlarges a lone title.
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab's position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);

                // Same rounded line, 20 dp by 4 dp, as the parent strip, coloured to match the
                // selected title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                //主界面导航栏下面的线的颜色
                indicator.setColors(ConfigUtil.getMainColor(getContext()) != 0 ? ConfigUtil.getMainColor(getContext()) : getResources().getColor(R.color.main_color)
                );
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // The binding makes swipes update the strip.
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }


    /**
     * Position last reported by onPageScrolled, reset to 0 in initData.
     */
    private int mCurrentPostion;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pauses media in the page stored at the previous callback before recording the new
        // position, so the page being left is the one paused. This runs on every scroll frame, so
        // each onFragmentPause may be called many times.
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

        // Covers a TabNameFragment nested as a page by pausing that fragment's own current page
        // when it is a video list.
        if (fragment instanceof TabNameFragment) {
            Fragment childFragment = ((TabNameFragment) fragment).getCurrentFragment();
            if (childFragment != null && childFragment instanceof VideoListFragment) {
                ((VideoListFragment) childFragment).onFragmentPause();
            }
        }
        //更新当前位置
        mCurrentPostion = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with categories of ids 11, 12 and 13 and index 0, selecting position 1 sets 12.
        // Position 3, the volunteer page, fails the size check and keeps the id chosen before, so
        // publishing from there uses the last category viewed.
        if (position < mList.size()) selected_cid = mList.get(position).getId();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Called through the view binding on the publish button. A logged-in user gets
     * BaoliaoPubActivity with the selected category under "cateid", and isWenda is added only for
     * index 1. Without a login, the login screen opens instead.
     */
    void click_pub() {
        if (AccountHelper.isLogin()) {
            Intent intent = new Intent(getContext(), BaoliaoPubActivity.class);
            intent.putExtra("cateid", selected_cid);
            if (index == 1) {
                intent.putExtra("isWenda", true);
            }
            startActivity(intent);
        } else {
            LoginActivity.show(getContext());
        }
    }

    /**
     * Returns the page at the tracked position, or null while the adapter is missing or empty.
     * Used by onPageScrolled on a nested instance to pause that instance's video list.
     */
    public android.support.v4.app.Fragment getCurrentFragment() {
        if (mAdapter != null && mAdapter.getCount() > 0) {
            return mAdapter.getItem(mCurrentPostion);
        }
        return null;
    }


}
