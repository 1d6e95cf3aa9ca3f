/*
 * Shows one HTML body in a web view that is created in code. The body arrives through the "body"
 * argument and is stored in initBundle. initWidget adds a new OWebView to mLinearRoot at full
 * width and content height, and initData then hands it the body to load, so initWidget has to run
 * before initData.
 */
package com.quararen.yum.kd358e.module.zhengwu.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.widget.webview.OWebView;

public class ZwWebviewFragment extends BaseFragment {
    private String body;
    protected OWebView mWebView;
    LinearLayout mLinearRoot;

    public static ZwWebviewFragment newInstance(String body) {
        ZwWebviewFragment fragment = new ZwWebviewFragment();
        Bundle args = new Bundle();
        args.putString("body", body);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        body = bundle.getString("body");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mWebView = new OWebView(getContext());
        mWebView.setVerticalScrollBarEnabled(false);
        // MATCH_PARENT width and WRAP_CONTENT height let the view grow with its content inside the
        // root layout.
        mLinearRoot.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {
        // mWebView is created in initWidget, so this call depends on initWidget having run first.
        mWebView.loadDetailDataAsync(body);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zw_webview;
    }

}
