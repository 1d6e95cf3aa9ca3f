// Stand-in for the NetEase JSBridge library (not served here): the JSON parameters a page passed with its call.
package com.netease.JSBridge;

import org.json.JSONObject;

public class LDJSParams {

    private final JSONObject mParams;

    public LDJSParams(JSONObject params) {
        mParams = params;
    }

    /**
     * @return the value under key, or null when the page did not pass it
     */
    public Object jsonParamForkey(String key) {
        return mParams.opt(key);
    }
}
