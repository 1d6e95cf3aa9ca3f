/*
 * Answers app-level questions from web pages through the JS bridge: whether a user is logged in,
 * the logged-in user's id and name, and a token value. execute picks a branch by the action
 * string, replies through the callback's success path, and returns false for any action it does
 * not know so the bridge can treat it as unhandled.
 */
package com.quararen.yum.kd358e.module.jsbridge;

import com.quararen.yum.kd358e.model.entities.User;
import com.quararen.yum.kd358e.module.account.AccountHelper;
import com.netease.JSBridge.LDJSCallbackContext;
import com.netease.JSBridge.LDJSParams;
import com.netease.JSBridge.LDJSPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取app基本信息类
 */
public class LDPAppInfo extends LDJSPlugin {

    public static final String TAG = "LDPAppInfo";

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
    }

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
        // checkLogin replies with the number 1 or 0, not a boolean, so the page must compare
        // against numbers.
        if (action.equals("checkLogin")) {
            if(AccountHelper.isLogin()) {
                callbackContext.success(1);
            } else {
                callbackContext.success(0);
            }
        } else if(action.equals("getUserInfo")) {
            JSONObject object = new JSONObject();
            // When nobody is logged in, the object stays empty, so the page receives {} and must
            // handle missing uid and username keys.
            if(AccountHelper.isLogin()) {
                User user = AccountHelper.getUser();
                object.put("uid", user.getUid());
                object.put("username", user.getName());
            }
            callbackContext.success(object);
        } else if(action.equals("getToken")) {
            if(AccountHelper.isLogin()) {
                User user = AccountHelper.getUser();
                // The token sent back is the user's uid itself; a logged-out state is reported as
                // the number 0 instead of an error.
                callbackContext.success(user.getUid());
            } else {
                callbackContext.success(0);
            }
        } else if(action.equals("getClientId")) {
        } else {
            // Returning false tells the bridge the action was not handled; every recognised branch
            // falls through to return true.
            return false;
        }
        return true;
    }

}
