/*
 * Shows a web page inside a fragment. The URL handed to newInstance travels through the argument
 * bundle. initWidget then builds an OSCWebView on the current activity, adds it to the bound root
 * layout, and loads the URL when it is not empty. The fragment acts as the view's finish listener:
 * it feeds loading progress into the bar, reveals the web view, which starts out invisible, and
 * hides the bar when loading ends. onDestroy releases the web view.
 */
package com.quararen.yum.kd358e.module.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.app.AppManager;
import com.quararen.yum.kd358e.base.fragments.BaseFragment;
import com.quararen.yum.kd358e.widget.webview.OSCWebView;

public class WebFragment extends BaseFragment implements OSCWebView.OnFinishListener {

    private static final String ARG_PARAM1 = "param1";

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.ll_root)
    LinearLayout mLinearRoot;

    protected OSCWebView mWebView;

    private String mUrl;

    private boolean isWebViewFinish;


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mUrl = getArguments().getString(ARG_PARAM1);

        Activity activity = AppManager.getAppManager().currentActivity();
        mWebView = new OSCWebView(activity);

        // Zero height with weight 1 lets the root layout size the web view from its leftover space
        // rather than from the page content.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        // The view stays invisible until onProgressChange reveals it.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setLayoutParams(params);
        mLinearRoot.addView(mWebView);

        mWebView.setOnFinishListener(this);

        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        Log.i("URL", mUrl + ":mUrl");
    }

    @Override
    public void onProgressChange(int newProgress) {
        mProgressBar.setProgress(newProgress);
        // Without a rule the view is shown on the first progress callback. With a rule it is shown
        // 800 ms after progress first reaches 60, and isWebViewFinish keeps a second delayed
        // reveal from being posted. Example: 45 does nothing, 60 posts the reveal, and 85 is
        // ignored.
        if (!mWebView.hasRule()) {
            mWebView.setVisibility(View.VISIBLE);
        } else {
            if (newProgress >= 60 && !isWebViewFinish) {
                this.isWebViewFinish = true;
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.setVisibility(View.VISIBLE);
                    }
                }, 800);
            }
        }
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onFinish() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }
}
