/*
 * Shows the first launcher image as a full-screen ad, with a skip label that counts down from the
 * stay time. mTick redraws the label once a second through mHandler and hands over to the main
 * screen when the count reaches zero. Tapping the label cancels the tick and hands over at once.
 */
package com.quararen.yum.kd358e.module.start;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.Launcher;

/**
 * 一张启动广告：倒计时（停留时间）结束或点击跳过后进入主界面
 */
public class AdFragment extends BaseFragment {

    private Launcher mLauncher;
    private TextView mTvSkip;
    private int mSeconds;
    private final Handler mHandler = new Handler();
    /**
     * With a stay time of 3, the label reads 3, 2 and 1 at 0, 1 and 2 seconds, and the main screen
     * opens at 3 seconds.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSeconds <= 0) {
                GuidePagerFragment.enterMain(AdFragment.this);
                return;
            }
            mTvSkip.setText(getString(R.string.start_skip, mSeconds));
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public static Fragment newInstance(Launcher launcher) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putSerializable("launcher", launcher);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mLauncher = (Launcher) bundle.getSerializable("launcher");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Needs a non-empty image list, and only the first entry's ad link is used.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_ad, GuidePagerFragment.newImageFragment(0, mLauncher.getImageList().get(0).getAdUrl()))
                .commit();
        mTvSkip = (TextView) root.findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending tick keeps the countdown from opening the main screen a
                // second time.
                mHandler.removeCallbacks(mTick);
                GuidePagerFragment.enterMain(AdFragment.this);
            }
        });
        // A stay time of zero or less falls back to 3 seconds.
        mSeconds = mLauncher.getStayTime() > 0 ? mLauncher.getStayTime() : 3;
        mTick.run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a queued tick from calling enterMain after the fragment has been destroyed.
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ad;
    }
}
