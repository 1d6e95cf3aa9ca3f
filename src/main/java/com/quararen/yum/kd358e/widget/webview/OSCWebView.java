/*
 * A WebView for full web pages that turns on JavaScript and DOM storage, exposes four JSBridge
 * plugins to page scripts, and reports loading to a single OnFinishListener. The chrome client
 * forwards progress and titles, and the view client forwards page-finished and main-frame errors.
 * All four callbacks call the listener without a null check, so setOnFinishListener has to run
 * before anything is loaded.
 */
package com.quararen.yum.kd358e.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.JSBridge.LDJSPlugin;
import com.netease.JSBridge.LDJSService;
import com.quararen.yum.kd358e.module.jsbridge.LDPAppInfo;
import com.quararen.yum.kd358e.module.jsbridge.LDPDevice;
import com.quararen.yum.kd358e.module.jsbridge.LDPNavCtrl;
import com.quararen.yum.kd358e.module.jsbridge.LDPUIGlobalCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页：进度、标题、完成和出错交给 OnFinishListener；页面通过 JSBridge 调用 app/device/nav/ui 插件
 */
public class OSCWebView extends WebView {

    /**
     * Receives every loading event of the view. The view holds at most one listener, and a later
     * setOnFinishListener call replaces the earlier one.
     */
    public interface OnFinishListener {
        void onProgressChange(int newProgress);

        void onReceivedTitle(String title);

        void onFinish();

        void onError();
    }

    private OnFinishListener mOnFinishListener;

    @SuppressLint("SetJavaScriptEnabled")
    public OSCWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");

        // Names that page scripts use to reach each plugin. LDJSService gets this map with the
        // view and the context, which must be an Activity or the cast throws ClassCastException.
        Map<String, Class<? extends LDJSPlugin>> plugins = new HashMap<>();
        plugins.put("app", LDPAppInfo.class);
        plugins.put("device", LDPDevice.class);
        plugins.put("nav", LDPNavCtrl.class);
        plugins.put("ui", LDPUIGlobalCtrl.class);
        new LDJSService(this, (Activity) context, plugins);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mOnFinishListener.onProgressChange(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mOnFinishListener.onReceivedTitle(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mOnFinishListener.onFinish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the top-level document count, so a broken image, script or
                // iframe on an otherwise loaded page does not call onError.
                if (request.isForMainFrame()) {
                    mOnFinishListener.onError();
                }
            }
        });
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * 是否有页面处理规则（有则页面加载到一定程度后再显示）；本应用的页面没有规则
     */
    public boolean hasRule() {
        return false;
    }

    /**
     * Stops any load and drops child views before destroy(), after which the view must not be
     * used.
     */
    public void onDestroy() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}
