/*
 * Main screen with a row of bottom tabs, each showing a fragment that is created on first
 * selection and afterwards only hidden and shown. initFootCate builds the tabs from a cached
 * FootCate list or the defaults and fills three parallel lists (tab views, fragment tags, fragment
 * slots) that share one index. switchToFragment hides everything, shows the chosen slot and
 * records mCurrentIndex, which is saved and restored across recreation. Startup also checks for
 * updates, starts an update service, requests location permission and may open notification
 * settings. EventBus events switch tabs by simulating clicks, and Back must be pressed twice
 * within two seconds to close the screen.
 */
package com.quararen.yum.kd358e.module.mains;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseCustomActivity;
import com.quararen.yum.kd358e.config.Const;
import com.quararen.yum.kd358e.eventbus.BaseEventI;
import com.quararen.yum.kd358e.eventbus.GongYiEvent;
import com.quararen.yum.kd358e.eventbus.OpenHomeEvent;
import com.quararen.yum.kd358e.model.entities.FootCate;
import com.quararen.yum.kd358e.model.entities.RefreshNewsFragmentEvent;
import com.quararen.yum.kd358e.module.channel.fragments.ChannelFragment;
import com.quararen.yum.kd358e.module.gongyi.GongYiTabFragment;
import com.quararen.yum.kd358e.module.home.HomeTabFragment;
import com.quararen.yum.kd358e.module.news_category.CategoryActivity;
import com.quararen.yum.kd358e.module.update.CheckUpdateManager;
import com.quararen.yum.kd358e.service.UpdateLaunchService;
import com.quararen.yum.kd358e.utils.AnylayerUtil;
import com.quararen.yum.kd358e.utils.CacheManager;
import com.quararen.yum.kd358e.utils.CommonUtils;
import com.quararen.yum.kd358e.utils.ConfigUtil;
import com.quararen.yum.kd358e.utils.LocationUtils;
import com.quararen.yum.kd358e.utils.NotificationUtil;
import com.quararen.yum.kd358e.utils.SPUtils;
import com.quararen.yum.kd358e.utils.StateBarTranslucentUtils;
import com.quararen.yum.kd358e.utils.inputmethodmanager_leak.IMMLeaks;
import com.quararen.yum.kd358e.widget.TabBar_Mains;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * app主页
 */
public class MainsActivity extends BaseCustomActivity {

    /**
     * Filled in by MainsActivity_ViewBinding; tab views are added to this layout in order, so
     * child i is tab i.
     */
    LinearLayout mTabLayout;
    FrameLayout sFramelayoutMains;

    /**
     * True for two seconds after a first Back press; a second press inside that window finishes
     * the activity.
     */
    private boolean mIsExit;
    /**
     * Element i of mFragmentTags, mFragments and mTabBars all belong to tab i, so the three lists
     * must stay the same size.
     */
    private List<String> mFragmentTags = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private List<TabBar_Mains> mTabBars = new ArrayList<>();

    private int mCurrentIndex;
    private List<FootCate> mDefaultFootCates;
    /**
     * Static flag set true by show and initView and set false in onDestroy.
     */
    public static boolean IS_SHOW;

    public static void show(Context context) {
        IS_SHOW = true;
        Intent intent = new Intent(context, MainsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {

        StateBarTranslucentUtils.setStateBarTranslucent(this);

        setContentView(R.layout.activity_mains);

        // Registers this instance in BaseApplication; onDestroy clears it again.
        BaseApplication.setMainActivity(this);
    }

    boolean isRestart = false;

    private void initByRestart(Bundle savedInstanceState) {
        // The index saved in onSaveInstanceState; for example, 2 if the user was on the third tab
        // before recreation.
        mCurrentIndex = savedInstanceState.getInt("mCurrentIndex");
        isRestart = true;
        // mFragments holds only nulls at this point, so showFragmentTab builds and adds a new
        // fragment for the restored tab.
        switchToFragment(mCurrentIndex);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IS_SHOW = true;
        ConfigUtil.getConfigCache(this, true);
        // Must run before any switchToFragment call, because it fills the lists that call indexes
        // into.
        initFootCate();
        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        } else {
            switchToFragment(0);
            mCurrentIndex = 0;
        }
        // The first_open flag defaults to true, so the overlay shows once and the flag is then
        // stored as false.
        Boolean ifFirstOpen = (Boolean) SPUtils.get(this, "first_open", true);
        if (ifFirstOpen) {
            AnylayerUtil.show(this);
            SPUtils.put(this, "first_open", false);
        }

        checkUpdate();

        startService(new Intent(this, UpdateLaunchService.class));

        requestLocationPermission();

        Boolean isOpen = (Boolean) SPUtils.get(getContext(), "消息推送", true);

        // The 消息推送 preference defaults to true; the notification settings step runs only from API
        // 19 (KITKAT) up.
        if (isOpen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationUtil.OpenNotificationSetting(getContext(), new NotificationUtil.OnNextLitener() {
                @Override
                public void onNext() {

                }
            });
        }
    }

    LocationUtils locationUtils;

    /**
     * EasyPermissions re-runs this method once request code 256 is granted; LDPDevice asks for
     * permission with the same code.
     */
    @AfterPermissionGranted(256)
    private void requestLocationPermission() {
        locationUtils = new LocationUtils(this);
        //检测是否开启了定位开关
        boolean isEnable = locationUtils.isEnabledLocation();
        // With location services off, no permission is requested and no lookup starts.
        if (isEnable) {
            //请求运行时(6.0)权限
            String perms[] = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE
            };

            if (EasyPermissions.hasPermissions(this, perms)) {
                locationUtils.startLbs();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.need_lbs_permission_hint), 256,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    /**
     * 初始化底部TAB样式
     */
    private void initFootCate() {
        // A null result means nothing is cached, and the built-in defaults from Const are used
        // instead.
        mDefaultFootCates = CacheManager.readListJson(this, "KEY_FOOT_CATE", FootCate.class);
        //如果已缓存底部TAB数据 则读取缓存数据
        if (mDefaultFootCates == null)
            mDefaultFootCates = Const.getDefaultFootCate();

        for (FootCate cate : mDefaultFootCates) {
            Log.i("Main", cate.getClassName());
        }
        if (mDefaultFootCates != null)
            for (int i = 0; i < mDefaultFootCates.size(); i++) {
                TabBar_Mains tabBar = new TabBar_Mains(this);
                // Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter of
                // the width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tabBar.setLayoutParams(lp);
                tabBar.setIcon(mDefaultFootCates.get(i).getIconNomal(), mDefaultFootCates.get(i).getIconHover(), mDefaultFootCates.get(i).getIconDrawble());
                // A main color of 0 means none is configured, and the tab keeps its default text
                // color.
                if (ConfigUtil.getMainColor(getContext()) != 0)
                    tabBar.setTextColor(ConfigUtil.getMainColor(getContext()));
                tabBar.setName(mDefaultFootCates.get(i).getName());
                mTabLayout.addView(tabBar);
                // The loop index is copied into a final local so the click listener can use it;
                // clicking the tab already shown does nothing.
                final int index = i;
                tabBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCurrentIndex != index) {
                            switchToFragment(index);
                        }
                    }
                });
                mTabBars.add(tabBar);
                mFragmentTags.add(mDefaultFootCates.get(i).getTag());
                // A null placeholder keeps mFragments the same size as the tabs; the slot is
                // filled when the tab is first shown.
                mFragments.add(null);
            }

    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        CheckUpdateManager mUpdateManager = new CheckUpdateManager(this, false);
        mUpdateManager.checkUpdate(false);
    }


    /**
     * 转换Fragment
     *
     * @param index tabbar下标
     */
    private void switchToFragment(int index) {
        // Everything is hidden and deselected first, so only the chosen tab ends up visible and
        // selected.
        hideAllFragment();
        showFragmentTab(index);
        mCurrentIndex = index;
    }

    /**
     * 显示Fragment
     *
     * @param index tabbar下标
     */
    private void showFragmentTab(int index) {
        // For a tab whose view is not visible this returns early, leaving every fragment hidden,
        // while switchToFragment still records the index.
        if (mTabBars.get(index).getVisibility() != View.VISIBLE)
            return;

        if (!mTabBars.get(index).isSelected())
            mTabBars.get(index).setSelected(true);
        // The fragment is created only on first display, then kept in its slot for later show
        // calls.
        if (mFragments.get(index) == null) {
            String className = mDefaultFootCates.get(index).getClassName();
            Fragment fragment = null;
            // A class name containing "ChannelFragment" gives GongYiTabFragment at index 3 and
            // ChannelFragment elsewhere; any other name is instantiated by
            // CommonUtils.getClassByName. For example, an entry at index 1 whose class name
            // contains ChannelFragment gets ChannelFragment.newInstance(columns, name, 1, true).
            if (className.contains("ChannelFragment")) {
                if (index == 3) {//公益Fragment
                    fragment = GongYiTabFragment.newInstance(mDefaultFootCates.get(index).getColumns(), mDefaultFootCates.get(index).getName());
                } else {
                    fragment = ChannelFragment.newInstance(mDefaultFootCates.get(index).getColumns(), mDefaultFootCates.get(index).getName(), 1, true);
                }

            } else
                fragment = (Fragment) CommonUtils.getClassByName(className);
            mFragments.set(index, fragment);
            // The tab's tag from mFragmentTags is used as the fragment tag in framelayout_mains.
            addFragment(R.id.framelayout_mains, fragment, mFragmentTags.get(index));
        } else {
            isRestart = true;
            isRestart = false;
            // An existing fragment is shown again in a fresh transaction, without being rebuilt.
            getFragmentTransaction()
                    .show(mFragments.get(index))
                    .commit();
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragment() {
        // Loops over the tab bars and reads mFragments at the same index, which relies on the
        // lists being the same size.
        for (int i = 0; i < mTabBars.size(); i++) {
            if (mFragments.get(i) != null)
                hideFragment(mFragments.get(i));
            mTabBars.get(i).setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 1 with the category-changed result triggers a refresh; slot 0 must
        // hold a HomeTabFragment that has already been created.
        if (requestCode == 1 && resultCode == CategoryActivity.RESULT_CATEGORY_CHANGED) {
            HomeTabFragment fragment = (HomeTabFragment) mFragments.get(0);
            fragment.refreshCate();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshNewsFragmentEvent(RefreshNewsFragmentEvent event) {
        // The event's mark code becomes the request code, and onActivityResult acts only when it
        // is 1.
        this.startActivityForResult(new Intent(this, CategoryActivity.class), event.getMark_code());
    }

    @Override
    protected void onDestroy() {
        // Cleared first so code checking IS_SHOW sees the screen as gone.
        IS_SHOW = false;
        List<Fragment> fragments = getBaseFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            getFragmentTransaction()
                    .remove(fragment);
        }
        super.onDestroy();
        // The BaseApplication reference is dropped after super.onDestroy so it no longer points at
        // this instance.
        BaseApplication.setMainActivity(null);
        IMMLeaks.fixFocusedViewLeak(getApplication());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initByRestart when the activity is recreated.
        outState.putInt("mCurrentIndex", mCurrentIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, Back at 0 ms shows the toast; another Back before 2000 ms finishes the
        // screen, while one at 2500 ms only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
                mIsExit = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Back is always consumed here, so the default behaviour never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying TAG_EXIT=true finishes this activity when it is delivered to the
        // running instance.
        if (intent != null && intent.getBooleanExtra("TAG_EXIT", false)) {
            finish();
        }
    }

    @Override
    public void onEvent(BaseEventI eventI) {
        super.onEvent(eventI);
        if (eventI instanceof OpenHomeEvent) {

            // The delayed click goes through tab 0's own listener, so nothing changes if tab 0 is
            // already current.
            mTabLayout.getChildAt(0)
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mTabLayout.getChildAt(0)
                                    .performClick();
                        }
                    }, 300);

        }
        if (eventI instanceof GongYiEvent) {
            // The delay is posted on tab 0's view but clicks child 3, so at least four tabs must
            // exist.
            mTabLayout.getChildAt(0)
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mTabLayout.getChildAt(3)
                                    .performClick();
                        }
                    }, 300);
        }
    }

}
