/*
 * Lets the user swipe through every launcher image and leave for the main screen with an enter
 * button. The static helpers are shared with AdFragment: newImageFragment packs a page index and
 * an ad link into an ImageFragment's arguments, and enterMain starts the main activity and closes
 * the hosting one. The launcher arrives serialized in the arguments, is read back in initBundle,
 * and then feeds the pager adapter.
 */
package com.quararen.yum.kd358e.module.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.model.entities.Launcher;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.module.start.guidePager.ExtendedViewPager;
import com.quararen.yum.kd358e.module.start.guidePager.ImageFragment;

/**
 * 多张启动图：左右滑动浏览，点击进入主界面
 */
public class GuidePagerFragment extends BaseFragment {

    private Launcher mLauncher;

    public static Fragment newInstance(Launcher launcher) {
        GuidePagerFragment fragment = new GuidePagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("launcher", launcher);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示缓存的第 page 张启动图，点击打开 href
     */
    static Fragment newImageFragment(int page, String href) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("href", href);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 进入主界面
     */
    static void enterMain(Fragment fragment) {
        MainsActivity.show(fragment.getContext());
        // Finishing the host removes the start screen from the back stack, so pressing back on the
        // main screen does not return here.
        fragment.getActivity().finish();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mLauncher = (Launcher) bundle.getSerializable("launcher");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        ExtendedViewPager pager = (ExtendedViewPager) root.findViewById(R.id.guide_pager);
        // Uses the child fragment manager because the pages live inside this fragment; each
        // position maps to the image at the same index, and the page count equals the size of the
        // image list.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newImageFragment(position, mLauncher.getImageList().get(position).getAdUrl());
            }

            @Override
            public int getCount() {
                return mLauncher.getImageList().size();
            }
        });
        root.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain(GuidePagerFragment.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_pager;
    }
}
