/*
 * In-app browser page, opened through show with a url extra. initWidget creates an OSCWebView,
 * appends it after the existing children of the root layout and loads the url. The web view then
 * reports progress, title, finish or error through the listener methods, which drive the progress
 * bar and the toolbar title.
 */
package com.quararen.yum.kd358e.module.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.base.BackActivity;
import com.quararen.yum.kd358e.module.mains.MainsActivity;
import com.quararen.yum.kd358e.widget.webview.OSCWebView;

/**
 * 应用内浏览器：显示网页、加载进度和网页标题，返回时先回退网页历史
 */
public class WebActivity extends BackActivity implements OSCWebView.OnFinishListener {

    ProgressBar mProgressBar;
    LinearLayout mLinearRoot;

    private OSCWebView mWebView;

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setTitle("");
        mWebView = new OSCWebView(this);
        // A height of 0 with a weight of 1 lets the web view take all the space left by the other
        // children of the root.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        mLinearRoot.addView(mWebView, params);
        mWebView.setOnFinishListener(this);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onProgressChange(int newProgress) {
        mProgressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onFinish() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // When the main screen is not showing, it is started first, so closing the browser
            // leaves the main screen underneath.
            if (!MainsActivity.IS_SHOW) {
                MainsActivity.show(this);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.onDestroy();
    }
}
