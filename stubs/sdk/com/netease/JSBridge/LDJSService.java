// Stand-in for the NetEase JSBridge library (not served here): the bridge a WebView holder creates with
// its Activity and a map of plugin name -> plugin class. It adds the JavaScript object "LDJSBridge" to the
// WebView; a page calls
//     LDJSBridge.call(pluginName, action, paramsJson, callbackId)
// The call is run on the main thread by the plugin registered under pluginName, and the answer goes back
// to the page by evaluating
//     LDJSBridgeCallback(callbackId, ok, result)
// where ok is true for success and result is the value the plugin answered (a number or an object), or
// the error text. Unknown plugins or actions are answered with ok=false.
package com.netease.JSBridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LDJSService {

    private final WebView mWebView;
    private final LDJSActivityInterface mActivityInterface;
    private final Map<String, Class<? extends LDJSPlugin>> mPluginClasses;
    private final Map<String, LDJSPlugin> mPlugins = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public LDJSService(WebView webView, final Activity activity,
                       Map<String, Class<? extends LDJSPlugin>> pluginClasses) {
        mWebView = webView;
        mActivityInterface = new LDJSActivityInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        mPluginClasses = pluginClasses;
        webView.addJavascriptInterface(this, "LDJSBridge");
    }

    /**
     * Called by the page (on the WebView's bridge thread).
     */
    @JavascriptInterface
    public void call(final String pluginName, final String action, final String paramsJson, final String callbackId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                exec(pluginName, action, paramsJson, callbackId);
            }
        });
    }

    void exec(String pluginName, String action, String paramsJson, String callbackId) {
        LDJSCallbackContext callbackContext = new LDJSCallbackContext(this, callbackId);
        try {
            LDJSPlugin plugin = getPlugin(pluginName);
            if (plugin == null) {
                callbackContext.error("no plugin " + pluginName);
                return;
            }
            JSONObject params = paramsJson == null || paramsJson.isEmpty() ? new JSONObject() : new JSONObject(paramsJson);
            if (!plugin.execute(action, new LDJSParams(params), callbackContext)) {
                callbackContext.error("no action " + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    private LDJSPlugin getPlugin(String name) {
        LDJSPlugin plugin = mPlugins.get(name);
        if (plugin == null && mPluginClasses.containsKey(name)) {
            try {
                plugin = mPluginClasses.get(name).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            plugin.activityInterface = mActivityInterface;
            plugin.pluginInitialize();
            mPlugins.put(name, plugin);
        }
        return plugin;
    }

    void sendResult(String callbackId, boolean ok, String result) {
        final String script = "window.LDJSBridgeCallback && LDJSBridgeCallback("
                + JSONObject.quote(callbackId) + "," + ok + "," + result + ")";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
