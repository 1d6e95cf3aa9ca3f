/*
 * Handles the single navigation action openLinkInNewWebView by replying success with 1; the branch
 * opens no view itself. Any other action returns false so the bridge treats it as unhandled.
 */
package com.quararen.yum.kd358e.module.jsbridge;

import com.netease.JSBridge.LDJSCallbackContext;
import com.netease.JSBridge.LDJSParams;
import com.netease.JSBridge.LDJSPlugin;

import org.json.JSONException;

/**
 * 使用导航功能类
 */
public class LDPNavCtrl extends LDJSPlugin {

    public static final String TAG = "LDPAppInfo";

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
        if (action.equals("openLinkInNewWebView")) {
            callbackContext.success(1);
        } else {
            return false;
        }
        return true;
    }

}
