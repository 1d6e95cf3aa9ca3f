// Stand-in for the NetEase JSBridge library (not served here): the answer to one call of a page; LDJSService
// hands it back to the page's callback.
package com.netease.JSBridge;

import org.json.JSONObject;

public class LDJSCallbackContext {

    private final LDJSService mService;
    private final String mCallbackId;

    LDJSCallbackContext(LDJSService service, String callbackId) {
        mService = service;
        mCallbackId = callbackId;
    }

    public void success(int message) {
        mService.sendResult(mCallbackId, true, String.valueOf(message));
    }

    public void success(JSONObject message) {
        mService.sendResult(mCallbackId, true, message.toString());
    }

    public void error(String message) {
        mService.sendResult(mCallbackId, false, JSONObject.quote(message));
    }
}
