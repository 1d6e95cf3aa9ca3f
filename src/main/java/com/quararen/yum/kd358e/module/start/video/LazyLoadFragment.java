/*
 * Fragment base that reacts to page visibility once its view exists. onViewCreated and
 * setUserVisibleHint both lead into updateLoadState, which calls lazyLoad whenever the fragment is
 * visible and calls stopLoad only after a load has happened. Subclasses supply the layout id and
 * both hooks.
 */
package com.quararen.yum.kd358e.module.start.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment：页面可见时 lazyLoad()，不可见时 stopLoad()；
 * 直接添加（不在ViewPager中）时默认可见，视图创建后即加载
 */
public abstract class LazyLoadFragment extends Fragment {

    private View mView;
    private boolean isInit;
    private boolean isLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(setContentView(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        updateLoadState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateLoadState();
    }

    private void updateLoadState() {
        // A ViewPager can set the hint before the view is created; such calls are ignored, and
        // onViewCreated checks the state again.
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            // Runs on every change to visible, not only the first one, so lazyLoad may fire
            // repeatedly.
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means hint changes are ignored until a new view exists, and a
        // recreated view loads again.
        isInit = false;
        isLoad = false;
    }

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    /**
     * 页面不可见时停止加载
     */
    protected void stopLoad() {
    }
}
