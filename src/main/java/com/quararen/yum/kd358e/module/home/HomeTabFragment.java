/*
 * Hosts the home tab: a title bar with search and weather, and a ViewPager of channel pages with a
 * tab strip above it. During initWidget the header is styled from ConfigUtil values, then a
 * HomePresenter is created and asked for categories and weather. The presenter calls back into
 * initPager, which builds one child fragment per category and a matching tab strip, and into
 * showWeaterInfo. mCurrentPostion tracks the page treated as current, so scrolling can call
 * onFragmentPause on that page and getCurrentFragment can return it.
 */
package com.quararen.yum.kd358e.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.RefreshNewsFragmentEvent;
import com.quararen.yum.kd358e.module.channel.GetChannelFragmentUtils;
import com.quararen.yum.kd358e.module.me.weather.weather.WeatherActivity;
import com.quararen.yum.kd358e.module.me.weather.weather.api.ApiManager;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Cond;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.HeWeatherDataService30;
import com.quararen.yum.kd358e.module.me.weather.weather.api.entity.Weather;
import com.quararen.yum.kd358e.module.news.fragments.NewsListFragment;
import com.quararen.yum.kd358e.module.news.fragments.VideoListFragment;
import com.quararen.yum.kd358e.module.news_category.CategoryEntity;
import com.quararen.yum.kd358e.module.recommend.RecommendFragment;
import com.quararen.yum.kd358e.module.search.SearchActivity;
import com.quararen.yum.kd358e.utils.CommonUtils;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.UiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class HomeTabFragment extends BaseFragment implements HomeContract.View,
        ViewPager.OnPageChangeListener {
    LinearLayout mHomeTop;
    ImageView mHomeTopLogo;
    LinearLayout mTitleBar;
    EditText mEtSearch;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;
    ImageView mWeatherIcon;
    TextView mWeatherInfo;
    /**
     * Index of the page treated as current; reset to 0 by initPager and updated in onPageScrolled.
     */
    private int mCurrentPostion;
    protected HomePagerAdapter mAdapter;

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
        // From KitKat on, the title bar gets a top margin equal to the status bar height so it
        // sits below it; this is reapplied on every resume.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = UiUtil.getStatusBarHeight(getContext());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTitleBar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            mTitleBar.setLayoutParams(layoutParams);
        }
        // 从天气页切换城市后回来时刷新
        ((HomePresenter) mPresenter).updateWeather();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // A non-empty configured search word replaces the layout's hint; an empty one keeps it.
        if(!TextUtils.isEmpty(ConfigUtil.getSearchWork(getContext()))) {
            mEtSearch.setHint(ConfigUtil.getSearchWork(getContext()));
        }

        // 顶部图片
        if(!TextUtils.isEmpty(ConfigUtil.getHomeTopBg(getContext()))) {
            String homeTopBg = ConfigUtil.getHomeTopBg(getContext());
            // 本地图片文件存在则加载图片，否则按颜色值处理
            if(new File(homeTopBg).exists()) {
                // Loaded as a bitmap and wrapped in a drawable; setBackground needs API 16, so on
                // older devices the loaded image is not applied.
                Glide.with(this)
                        .load(homeTopBg)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super
                                    Bitmap> glideAnimation) {
                                BitmapDrawable drawable = new BitmapDrawable(resource);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mHomeTop.setBackground(drawable);
                                }
                            }
                        });
            }else {
                try {
                    // When no file exists, the value is read as a colour string such as "#FF0000";
                    // parseColor throws IllegalArgumentException for anything else.
                    mHomeTop.setBackgroundColor(Color.parseColor(homeTopBg));
                } catch (IllegalArgumentException e) {
                    // 非颜色值时保留默认背景
                }
            }
        }

        if(!TextUtils.isEmpty(ConfigUtil.getHomeTopLogo(getContext()))) {
            String homeTopLogo = ConfigUtil.getHomeTopLogo(getContext());
            // 仅在本地图片文件存在时加载
            if(new File(homeTopLogo).exists()) {
                Glide.with(getContext()).load(homeTopLogo).into(mHomeTopLogo);
            }
        }

        // Its callbacks touch mViewPager, mMagicIndicator and the weather views, so it must not be
        // created before those fields are set.
        mPresenter = new HomePresenter(getContext(), this);
        ((HomePresenter) mPresenter).getCategory();
        ((HomePresenter) mPresenter).updateWeather();
    }

    /**
     * Once the presenter holds a non-empty list, this rebuilds the pager from the database copy
     * without a network call; an empty list triggers a new request.
     */
    public void refreshCate() {
        ((HomePresenter) mPresenter).getCategory();
    }

    @Override
    public void initPager(List<CategoryEntity> mCategoryEntityList) {
        // A fresh set of fragments and a new adapter are built on every call, one per category,
        // with the category's index passed along. An empty list yields an empty pager and no tabs.
        List<Fragment> fragments = new ArrayList<>();
        for(int i=0;i<mCategoryEntityList.size();i++) {
            fragments.add(GetChannelFragmentUtils.getChanelFragment(i,
                    mCategoryEntityList.get(i)));
        }
        mAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        initMagicIndicator(mCategoryEntityList);
        // Position is reset because the new pager starts at page 0.
        mCurrentPostion = 0;
        // setOnPageChangeListener keeps a single listener, so repeated calls replace rather than
        // stack.
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void showWeaterInfo(Weather weather) {
        // Rejected weather leaves the bar unchanged.
        if (!ApiManager.acceptWeather(weather)) {
            return;
        }
        HeWeatherDataService30 suggestion = weather.get();
        String temp = suggestion.now.tmp;
        String condTxt;
        boolean isNight = CommonUtils.isNight();
        // Only the first daily forecast is used. Its night text is chosen when CommonUtils.isNight
        // is true, otherwise the day text, and that text picks the small icon.
        Cond cond = suggestion.dailyForecast.get(0).cond;
        if (isNight) {
            condTxt = cond.txtN;
        } else {
            condTxt = cond.txtD;
        }
        // The temperature string resource is formatted with the raw tmp value.
        mWeatherInfo.setText(getResources().getString(R.string.temperature, temp));
        BaseApplication.setWeatherImageSmall(mWeatherIcon, condTxt);
    }

    private void initMagicIndicator(final List<CategoryEntity> mCategoryEntityList) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The selected tab is scrolled toward 35% of the strip's width.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives no tabs.
                return mCategoryEntityList == null ? 0 : mCategoryEntityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mCategoryEntityList.get(index).getName());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color
                        .text_tab_normal));
                // A configured main colour of 0 counts as unset and falls back to
                // R.color.main_color; the indicator line uses the same rule.
                simplePagerTitleView.setSelectedColor(ConfigUtil.getMainColor(getContext()) !=
                        0 ? ConfigUtil.getMainColor(getContext()) : getResources().getColor(R.color
                        .main_color));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager; index is final, so each listener keeps
                        // its own tab.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width rather than the title's
                // width; all sizes are converted from dp to pixels.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                int mainColor = ConfigUtil.getMainColor(getContext()) != 0 ? ConfigUtil
                        .getMainColor(getContext()) : getResources().getColor(R.color.main_color);
                indicator.setColors(mainColor);
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and selections to the tab strip so both stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll callback pauses the page recorded as current and then records position.
        // Example: dragging from page 2 toward 3 reports position 2 and pauses page 2 each time;
        // once page 3 settles, position becomes 3, so the next drag pauses page 3.
        Fragment fragment = mAdapter.getItem(mCurrentPostion);
        if(fragment == null) {
            return;
        }
        // Other fragment types are not paused.
        if(fragment instanceof NewsListFragment) {
            ((NewsListFragment) fragment).onFragmentPause();
        }
        if(fragment instanceof RecommendFragment) {
            ((RecommendFragment) fragment).onFragmentPause();
        }
        if(fragment instanceof VideoListFragment) {
            ((VideoListFragment) fragment).onFragmentPause();
        }
        mCurrentPostion = position;
    }

    public Fragment getCurrentFragment() {
        // Null before the first initPager or when there are no categories.
        if(mAdapter != null && mAdapter.getCount() > 0) {
            return mAdapter.getItem(mCurrentPostion);
        }
        return null;
    }

    /**
     * Receives the clicks for the search box, the add button and the weather area.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // 搜索
                SearchActivity.show(getContext());
                break;
            case R.id.add_btn:
                // 发送刷新新闻频道的事件
                RefreshNewsFragmentEvent event = new RefreshNewsFragmentEvent(1);
                EventBus.getDefault().post(event);
                break;
            case R.id.weather_layout:
                // Returning from the weather screen goes through onResume, which refreshes the
                // weather.
                startActivity(new Intent(getContext(), WeatherActivity.class));
                break;
        }
    }
}
