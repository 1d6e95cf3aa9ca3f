/*
 * Base fragment that keeps its inflated view for the fragment's whole life. Context is stored on
 * attach, arguments are read and passed to initBundle on create, and on first view creation the
 * layout is inflated and bound, then initWidget and initData run once. Later view creations reuse
 * the same view without running the hooks again. A Glide request manager tied to this fragment is
 * created lazily for image loading.
 */
package com.quararen.yum.kd358e.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.quararen.yum.kd358e.base.BasePresenter;

import butterknife.ButterKnife;

/**
 * Fragment基类：initBundle(参数) -> 绑定视图 -> initWidget -> initData；视图只创建一次
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Bundle mBundle;
    protected View mRoot;
    protected BasePresenter mPresenter;
    private RequestManager mImgLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for subclasses; it stays set after detach because nothing clears it here.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        // getArguments may be null, so initBundle overrides must handle a null bundle.
        initBundle(mBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot != null) {
            // 再次创建视图时沿用已初始化的视图
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            // The old view may still be attached to a previous container; it must be detached
            // before being returned, or adding it again would fail because it already has a
            // parent.
            if (parent != null) {
                parent.removeView(mRoot);
            }
            return mRoot;
        }
        // The view is inflated without attaching to the container; the fragment framework attaches
        // the returned view.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mRoot);
        initWidget(mRoot);
        // initData runs after initWidget, so data loading can use widgets set up there.
        initData();
        return mRoot;
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    protected RequestManager getImgLoader() {
        // Created on first use and then reused.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }
}
