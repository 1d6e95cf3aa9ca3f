/*
 * Splash screen that starts the data update service and then either shows a cached launch ad or
 * moves on to the main screen. initData reads the cached Launcher JSON; if it exists and has not
 * expired, it picks an ad fragment by type and image count, but only when every cache file that
 * fragment needs is present. Adding a fragment hides the splash frame, shows the content frame and
 * sets isShowAd. A background task then calls doMerge, which returns at once when an ad is showing
 * and otherwise waits 800 ms and opens the main screen.
 */
package com.quararen.yum.kd358e.module.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.base.BaseActivity;
import com.quararen.yum.kd358e.model.entities.Launcher;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.service.UpdateDataService;
import com.quararen.yum.kd358e.utils.AppOperator;
import com.quararen.yum.kd358e.utils.CacheManager;

import java.io.File;

import butterknife.BindView;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {

    private boolean isShowAd;

    @Override
    protected void initWidget() {
        startService(new Intent(this, UpdateDataService.class));
        super.initWidget();
    }

    /**
     * Back presses are swallowed, so the splash or ad cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initData() {
        super.initData();
        // If the launcher is null or expired, no ad is tried and only the delayed redirect below
        // takes effect.
        Launcher launcher = (Launcher) CacheManager.readJson(BaseApplication.getInstance(), "Launcher", Launcher.class);
        if (launcher != null && !launcher.isExpired()) {
            // Type 1 shows cached images; any other type shows the cached video.
            if (launcher.getType() == 1) {
                // With two or more images, the pager is shown only if launcher0 through
                // launcher(n-1) all exist; for example, three images need launcher0, launcher1 and
                // launcher2.
                if (launcher.getImageList().size() > 1) {
                    boolean exist = true;
                    for (int i = 0; i < launcher.getImageList().size(); i++) {
                        String cachePath = BaseApplication.getInstance().getCacheDir() + "/launcher" + i;
                        File file = new File(cachePath);
                        if (!file.exists()) {
                            exist = false;
                        }
                    }
                    if (exist) {
                        isShowAd = true;
                        mFlameSplash.setVisibility(View.GONE);
                        mFlameContent.setVisibility(View.VISIBLE);
                        addFragment(R.id.fl_content, GuidePagerFragment.newInstance(launcher));
                    }
                } else {
                    // Zero or one image both fall here and rely on the single file launcher0 and a
                    // single ad page.
                    String cachePath = BaseApplication.getInstance().getCacheDir() + "/launcher" + 0;
                    File file = new File(cachePath);
                    if (file.exists()) {
                        isShowAd = true;
                        mFlameSplash.setVisibility(View.GONE);
                        mFlameContent.setVisibility(View.VISIBLE);
                        addFragment(R.id.fl_content, AdFragment.newInstance(launcher));
                    }
                }
            } else {
                boolean exist = false;
                // This is the same file name that VideoFragment plays from.
                String cachePath = BaseApplication.getInstance().getCacheDir() + "/videolauncher";
                File file = new File(cachePath);
                if (file.exists()) {
                    exist = true;
                }
                if (exist) {
                    isShowAd = true;
                    mFlameSplash.setVisibility(View.GONE);
                    mFlameContent.setVisibility(View.VISIBLE);
                    addFragment(R.id.fl_content, VideoFragment.newInstance(launcher));
                }
            }
        }
        // 没有显示启动广告时延时跳转主界面
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                doMerge();
            }
        });
    }

    private void doMerge() {
        if (isShowAd) return;
        try {
            // 让启动页显示一定的时间
            Thread.sleep(800);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the redirect still happens.
            e.printStackTrace();
        }
        redirectTo();

    }

    /**
     * 跳转到主界面
     */
    private void redirectTo() {
        MainsActivity.show(WelcomeActivity.this);
        // Finishing after the start drops the splash from the back stack.
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    /**
     * Both frames are read in initData, so they must be bound before initData runs.
     */
    @BindView(R.id.frameSplash)
    FrameLayout mFlameSplash;
    @BindView(R.id.fl_content)
    FrameLayout mFlameContent;

    public static void show(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }
}
