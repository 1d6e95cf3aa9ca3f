/*
 * Lets web pages drive app-level screens: closing the current one, sharing, opening a URL in the
 * in-app web view, the system browser or another app, and jumping to the home or charity tabs.
 * Each branch reads string parameters from params, acts on the activity that AppManager reports as
 * current, and sends no callback reply; unknown actions return false. openHome and openQuestion
 * finish the current activity and post EventBus events, which MainsActivity handles by clicking
 * one of its bottom tabs.
 */
package com.quararen.yum.kd358e.module.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quararen.yum.kd358e.app.AppManager;
import com.quararen.yum.kd358e.eventbus.GongYiEvent;
import com.quararen.yum.kd358e.eventbus.OpenHomeEvent;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoPubActivity;
import com.quararen.yum.kd358e.module.me.ShareActivity;
import com.quararen.yum.kd358e.module.share.ShareDialog;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.utils.StringUtils;
import com.quararen.yum.kd358e.utils.TDevice;
import com.quararen.yum.kd358e.utils.UIHelper;
import com.netease.JSBridge.LDJSCallbackContext;
import com.netease.JSBridge.LDJSParams;
import com.netease.JSBridge.LDJSPlugin;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 屏幕全局控制类
 */
public class LDPUIGlobalCtrl extends LDJSPlugin {

    public static final String TAG = "LDPUIGlobalCtrl";

    /**
     * JS传入的参数会包含在LDJSParams的实例params中,使用者可根据情况自行调用
     *
     * @param action          JS传入的Android定义的Action
     * @param params          包含结构化信息的实体{(NSDictionary)params}
     * @param callbackContext JS回调函数对应实体，回调方法success对应JS的success回调，fail则对应fails回调。回调信息
     *                        可以是字符串(String)，或是包含结构的实体(JSONObject)
     * @return true-valid action
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, LDJSParams params, LDJSCallbackContext callbackContext) throws JSONException {
        if (action.equals("closeWindow")) {
            AppManager.getAppManager()
                    .finishActivity();
        } else if (action.equals("share")) {
            // All four keys are read and turned into strings before any check is made.
            String title = params.jsonParamForkey("title")
                    .toString();
            String desc = params.jsonParamForkey("desc")
                    .toString();
            String sharelink = params.jsonParamForkey("sharelink")
                    .toString();
            String imgsrc = params.jsonParamForkey("imgsrc")
                    .toString();
            Activity activity = AppManager.getAppManager().currentActivity();
            ShareDialog dialog = new ShareDialog(activity);
            // The dialog opens only when both title and sharelink are non-empty; desc goes through
            // as it is, even when empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(sharelink)) {
                dialog.init(activity, title, desc, sharelink);
                dialog.show();
            }
        } else if (action.equals("openWindow")) {
            String title = params.jsonParamForkey("title")
                    .toString();
            String url = params.jsonParamForkey("url")
                    .toString();

            // The url opens in the app's own WebActivity, started from whatever activity is
            // current.
            WebActivity.show(AppManager.getAppManager().currentActivity(), url);

        } else if (action.equals("openBrowser")) {
            String url = params.jsonParamForkey("url")
                    .toString();
            // An ACTION_VIEW intent with the URL as data lets the system pick a handler, usually a
            // browser for http links.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_uri_browsers = Uri.parse(url);
            intent.setData(content_uri_browsers);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        } else if (action.equals("openApp")) {
            String pkg = params.jsonParamForkey("package")
                    .toString();
            String url = params.jsonParamForkey("url")
                    .toString();
            Activity activity = AppManager.getAppManager().currentActivity();
            if (TDevice.isAvilible(activity, pkg)) {
                TDevice.doStartApplicationWithPackageName(activity, pkg);
            } else {
                UIHelper.openExternalBrowser(activity, url);
            }
        } else if (action.equals("openHomePage")) {
            String url = params.jsonParamForkey("url")
                    .toString();
            String title = params.jsonParamForkey("title")
                    .toString();
            String type = params.jsonParamForkey("type")
                    .toString();
            String mediaId = params.jsonParamForkey("mediaId")
                    .toString();
            String face = params.jsonParamForkey("face")
                    .toString();
            // Of the five parameters read, only mediaId is used here, converted to an int by
            // StringUtils.toInt.
            UIHelper.showYmhHome(AppManager.getAppManager()
                    .currentActivity(), StringUtils.toInt(mediaId));
        } else if (action.equals("openShare")) {
            Activity activity = AppManager.getAppManager().currentActivity();
            activity.startActivity(new Intent(activity, ShareActivity.class));
        } else if (action.equals("openScoop")) {
            Activity activity = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(activity, BaoliaoPubActivity.class);
            // The publish screen always opens with cateid 43 in its extras.
            intent.putExtra("cateid", 43);
            activity.startActivity(intent);
        } else if (action.equals("openHome")) {
            // Finishing first lets MainsActivity come to the front; it handles OpenHomeEvent by
            // clicking tab 0 after a 300 ms delay.
            AppManager.getAppManager().currentActivity().finish();
            EventBus.getDefault()
                    .post(new OpenHomeEvent());
        } else if (action.equals("openQuestion")) {
            // GongYiEvent makes MainsActivity click the tab at index 3 after 300 ms.
            AppManager.getAppManager().currentActivity().finish();
            EventBus.getDefault().post(new GongYiEvent());
        } else {
            return false;
        }
        return true;
    }
}
